/*
 * Builds a version-3 database by hand, with an option row and twelve levels in Stage and Stage_e,
 * then opens it through DBManager so that its upgrade runs. The assertions require that clears of
 * levels up to 10 survive, that level 12 reads 0 although it was stored as 1, that a new Stage_t
 * has only level 1 open, and that the options return to sound 0, graphic 1, color 0 with Stage_t
 * page 1.
 */
package com.dordatix.dodgeballs_lite.gp;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest
{
	@Test
	public void upgradeFromVersion3KeepsTenLevelsAndResetsOptions()
	{
		Context context = RuntimeEnvironment.getApplication();
		// The database folder may not exist yet in a fresh Robolectric app, and
		// openOrCreateDatabase needs it.
		context.getDatabasePath(DBManager.DB_NAME).getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DBManager.DB_NAME), null);
		old.execSQL("CREATE TABLE option(_id INTEGER PRIMARY KEY AUTOINCREMENT, sound INTEGER, graphic INTEGER, color INTEGER, page INTEGER)");
		old.execSQL("INSERT INTO option VALUES (null,1,0,1,1)");
		for(String table : new String[]{"Stage", "Stage_e"})
		{
			old.execSQL("CREATE TABLE " + table + "(level INTEGER PRIMARY KEY AUTOINCREMENT, clear INTEGER)");
			for(int level=1; level<=12; level++)
				old.execSQL("INSERT INTO " + table + " (clear) VALUES (?)", new Object[]{level<=3 || level==12 ? 1 : 0});
		}
		// The schema version is set to 3 so that DBManager sees an older database when it opens.
		old.setVersion(3);
		old.close();
		
		DBManager db = new DBManager(context);
		assertEquals(1, db.getClear(db, 3));
		assertEquals(0, db.getClear(db, 4));
		assertEquals(1, db.getClear_e(db, 3));
		assertEquals(0, db.getClear_e(db, 12));
		assertEquals(1, db.getClear_t(db, 1));
		assertEquals(0, db.getClear_t(db, 2));
		assertEquals(0, db.selectSound(db));
		assertEquals(1, db.selectGraphic(db));
		assertEquals(0, db.selectColor(db));
		assertEquals(1, db.getPage_t(db));
	}
}
