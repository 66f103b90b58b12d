/*
 * Keeps the game's saved settings and stage progress in an SQLite database through
 * SQLiteOpenHelper. The option table holds a single row of settings, and three tables, Stage,
 * Stage_e and Stage_t, each hold ten levels, with a clear flag of 1 for level 1 and 0 for the
 * others when first created. Every accessor opens the database through the passed manager, which
 * runs onOpen and stores the handle in mDB, runs one statement, then closes that manager.
 * Statements go through this object's mDB, so callers pass this same instance as mDBManager.
 */
package com.dordatix.dodgeballs_lite.gp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {
    public static final int DB_VERSION = 4;
    public static final String DB_NAME = "DodgeBall.db";
    /**
     * Set in onOpen each time the database is opened; every query and update uses it.
     */
    private SQLiteDatabase mDB; 
    /**
     * Holds only the most recent cursor, which close() releases.
     */
    private Cursor cursor;

    
    public DBManager(Context context) { 
            super(context, DB_NAME, null, DB_VERSION);
    } 

    @Override 
    public void onCreate(SQLiteDatabase db) {
            // Runs only when no database file exists; the values inserted here are the defaults.
            db.execSQL("CREATE TABLE IF NOT EXISTS option(" 
                            + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "sound INTEGER , graphic INTEGER , color INTEGER , page INTEGER , page_e INTEGER , page_t INTEGER" 
                            + ");");
            
            // The null id lets AUTOINCREMENT assign 1, giving sound 0, graphic 1, color 0 and page
            // values of 1.
            db.execSQL("INSERT INTO option VALUES (null,0,1,0,1,1,1);");
            
            db.execSQL("CREATE TABLE IF NOT EXISTS Stage(" 
                            + "level INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "clear INTEGER"
                            + ");");
            
            // Level 1 starts cleared and the nine that follow start at 0, giving levels 1 to 10.
            db.execSQL("INSERT INTO Stage (clear) VALUES (1);");
            int i;
            for (i=0;i<9;i++)
            {
            	db.execSQL("INSERT INTO Stage (clear) VALUES (0);");
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS Stage_e(" 
                            + "level INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "clear INTEGER"
                            + ");");
            
            db.execSQL("INSERT INTO Stage_e (clear) VALUES (1);");

            for (i=0;i<9;i++)
            {
            	db.execSQL("INSERT INTO Stage_e (clear) VALUES (0);");
            }
            
            db.execSQL("CREATE TABLE IF NOT EXISTS Stage_t(" 
                    + "level INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "clear INTEGER"
                    + ");");

			db.execSQL("INSERT INTO Stage_t (clear) VALUES (1);");

			for (i=0;i<9;i++)
			{
				db.execSQL("INSERT INTO Stage_t (clear) VALUES (0);");
			}
    } 

    @Override 
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
    	  // The option table is recreated on every upgrade, so saved settings go back to the
    	  // defaults.
    	  db.execSQL("DROP TABLE IF EXISTS option");
	      db.execSQL("CREATE TABLE IF NOT EXISTS option(" 
                  + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                  + "sound INTEGER , graphic INTEGER , color INTEGER , page INTEGER , page_e INTEGER , page_t INTEGER" 
                  + ");");
      
      db.execSQL("INSERT INTO option VALUES (null,0,1,0,1,1,1);");
	        
	        if(oldVersion<=3)
	        {
                int i=0;
				int size = 0;
                String[] TABLES;
		      boolean checkTableStage_e=false;
        		boolean checkTableStage_t=false;
        		boolean checkTableStage = false;
                // The table names are walked twice: first to count them for the array size, then
                // to copy them in.
                cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        		if(cursor.moveToFirst()){

        			do{
        				size++;
        			}while(cursor.moveToNext());

        		}

        		TABLES = new String[size];

        		if(cursor.moveToFirst())
        		do{
        			TABLES[i]=cursor.getString(0);
        			i++;
        		}while(cursor.moveToNext());
        		cursor.close();


        		for(int j=0;j<TABLES.length;j++){
        			if(TABLES[j].equals("Stage")){
        				checkTableStage = true;
        			}
        			if(TABLES[j].equals("Stage_e")){
        				checkTableStage_e = true;
        			}
        			if(TABLES[j].equals("Stage_t")){
        				checkTableStage_t = true;
        			}
        		}

        		// Existing stage tables are rebuilt keeping the first ten levels' progress; missing ones are created fresh
        		if(checkTableStage==true){
                    db.execSQL("CREATE TABLE Stage_temp(" 
                                    + "level INTEGER PRIMARY KEY AUTOINCREMENT,"
                                    + "clear INTEGER"
                                    + ");");
                    		// Each insert copies one level's clear value; a level with no row
                    		// inserts nothing, so the rows after it take the next ids.
                    		for(i = 1;i<=10;i++){
                    			 db.execSQL("INSERT INTO Stage_temp (clear) SELECT (clear) FROM Stage WHERE level="+i+";");
                    		}
                    		  db.execSQL("DROP TABLE Stage");
                      // The old table is dropped before the rename because the new name must be
                      // free.
                      db.execSQL("ALTER TABLE Stage_temp RENAME TO Stage");
        		} else{
        			
        			// The DROP IF EXISTS is harmless here, since the table was not found, and the
        			// table is then filled with the same defaults as onCreate.
        			db.execSQL("DROP TABLE IF EXISTS Stage");
        	       	db.execSQL("CREATE TABLE Stage(" 
                                    + "level INTEGER PRIMARY KEY AUTOINCREMENT,"
                                    + "clear INTEGER"
                                    + ");");
                    
                    db.execSQL("INSERT INTO Stage (clear) VALUES (1);");

                    for(i=0;i<9;i++)
                    {
                    	db.execSQL("INSERT INTO Stage (clear) VALUES (0);");
                    }
        		}
        		
        		if(checkTableStage_e==true){
                    db.execSQL("CREATE TABLE Stage_e_temp(" 
                                    + "level INTEGER PRIMARY KEY AUTOINCREMENT,"
                                    + "clear INTEGER"
                                    + ");");
                    		for(i = 1;i<=10;i++){
                    			 db.execSQL("INSERT INTO Stage_e_temp (clear) SELECT (clear) FROM Stage_e WHERE level="+i+";");
                    		}
                    		  db.execSQL("DROP TABLE Stage_e");
                      db.execSQL("ALTER TABLE Stage_e_temp RENAME TO Stage_e");
        		} else{
        			
        			db.execSQL("DROP TABLE IF EXISTS Stage_e");
        	       	db.execSQL("CREATE TABLE Stage_e(" 
                                    + "level INTEGER PRIMARY KEY AUTOINCREMENT,"
                                    + "clear INTEGER"
                                    + ");");
                    
                    db.execSQL("INSERT INTO Stage_e (clear) VALUES (1);");

                    for(i=0;i<9;i++)
                    {
                    	db.execSQL("INSERT INTO Stage_e (clear) VALUES (0);");
                    }
        		}
        		

        		if(checkTableStage_t==true){
                    db.execSQL("CREATE TABLE Stage_t_temp(" 
                                    + "level INTEGER PRIMARY KEY AUTOINCREMENT,"
                                    + "clear INTEGER"
                                    + ");");
                    		for(i = 1;i<=10;i++){
                    			 db.execSQL("INSERT INTO Stage_t_temp (clear) SELECT (clear) FROM Stage_t WHERE level="+i+";");
                    		}
                    		  db.execSQL("DROP TABLE Stage_t");
                      db.execSQL("ALTER TABLE Stage_t_temp RENAME TO Stage_t");
        		} else{
        			
        			db.execSQL("DROP TABLE IF EXISTS Stage_t");
        	       	db.execSQL("CREATE TABLE Stage_t(" 
                                    + "level INTEGER PRIMARY KEY AUTOINCREMENT,"
                                    + "clear INTEGER"
                                    + ");");
                    
                    db.execSQL("INSERT INTO Stage_t (clear) VALUES (1);");

                    for(i=0;i<9;i++)
                    {
                    	db.execSQL("INSERT INTO Stage_t (clear) VALUES (0);");
                    }
        		}
		    }
  } 

    @Override 
    public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Caching the handle here is what lets the accessor methods use mDB right after
            // getWritableDatabase.
            mDB = db;
    } 
    @Override 
    public synchronized void close() {
            // Releases the last cursor left open by a read method before the helper closes the
            // database.
            if (cursor != null) {
                    cursor.close();
            }
            super.close(); 
    }
    
    public void delete(DBManager mDBManager){
    	// Opening the database makes the helper run onCreate or onUpgrade if needed; the
    	// connection is then closed at once.
    	mDBManager.getWritableDatabase();
        
        mDBManager.close(); 
    }
    
    
    
    
    public void update(DBManager mDBManager){
    	mDBManager.getWritableDatabase();
        
        mDBManager.close(); 
    }
    
    
    public void setClear_t(DBManager mDBManager ,int level){
    	mDBManager.getWritableDatabase();
            
		// The level number is concatenated into the SQL; a level outside 1 to 10 matches no row
		// and nothing changes.
		mDB.execSQL("UPDATE Stage_t SET clear=1 WHERE level="+level+";");
		
    	mDBManager.close(); 
    }
    public void setClear_e(DBManager mDBManager ,int level){
    	mDBManager.getWritableDatabase();
            
		mDB.execSQL("UPDATE Stage_e SET clear=1 WHERE level="+level+";");
		
    	mDBManager.close(); 
    }
    public void setClear(DBManager mDBManager ,int level){
    	mDBManager.getWritableDatabase();
            
		mDB.execSQL("UPDATE Stage SET clear=1 WHERE level="+level+";");
		
    	mDBManager.close(); 
    }
    
    
    
    public int getClear_t(DBManager mDBManager,int level){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        // Returns 0 when no row matches, the same as an uncleared level, e.g. level 11 reads as 0.
        cursor = mDB.rawQuery("SELECT clear FROM Stage_t WHERE level="+level, null);
        
        if(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        mDBManager.close(); 
        
        return result;
    }
    public int getClear_e(DBManager mDBManager,int level){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        cursor = mDB.rawQuery("SELECT clear FROM Stage_e WHERE level="+level, null);
        
        if(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        mDBManager.close(); 
        
        return result;
    }
    
    public int getClear(DBManager mDBManager,int level){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        cursor = mDB.rawQuery("SELECT clear FROM Stage WHERE level="+level, null);
        
        if(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        mDBManager.close(); 
        
        return result;
    }
    
    
    
    public int getPage_t(DBManager mDBManager){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        // Reads the first row of option; on an empty table the result stays 0.
        cursor = mDB.rawQuery("SELECT page_t FROM option", null);
        
        if(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        mDBManager.close(); 
        
        return result;
    }
    
    public int getPage_e(DBManager mDBManager){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        cursor = mDB.rawQuery("SELECT page_e FROM option", null);
        
        if(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        mDBManager.close(); 
        
        return result;
    }
    public int getPage(DBManager mDBManager){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        cursor = mDB.rawQuery("SELECT page FROM option", null);
        
        if(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        mDBManager.close(); 
        
        return result;
    }
	public int selectColor(DBManager mDBManager){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        cursor = mDB.rawQuery("SELECT color FROM option", null);
        
        // Unlike the page readers, this loop keeps the last row's value, which is the same value
        // while option holds one row.
        while(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        mDBManager.close(); 
        
        return result;
    }
	public int selectSound(DBManager mDBManager){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        cursor = mDB.rawQuery("SELECT sound FROM option", null);
        
        while(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        mDBManager.close(); 
        
        return result;
    }	
	public int selectGraphic(DBManager mDBManager){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        cursor = mDB.rawQuery("SELECT graphic FROM option", null);
        
        while(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        mDBManager.close(); 
        
        return result;
    }
	public void changeColorOption(DBManager mDBManager){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        cursor = mDB.rawQuery("SELECT color FROM option", null);
        
        while(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        // Flips 0 to 1 and 1 to 0; any other stored value is left as it is.
        if(result==0){
        	mDB.execSQL("UPDATE option SET color=1 WHERE color=0;");
        }
        else if(result==1){
        	mDB.execSQL("UPDATE option SET color=0 WHERE color=1;");
        }
        
        mDBManager.close(); 
    }
	public void changeGraphicOption(DBManager mDBManager){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        cursor = mDB.rawQuery("SELECT graphic FROM option", null);
        
        while(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        if(result==0){
        	mDB.execSQL("UPDATE option SET graphic=1 WHERE graphic=0;");
        }
        else if(result==1){
        	mDB.execSQL("UPDATE option SET graphic=0 WHERE graphic=1;");
        }
        
        mDBManager.close(); 
    }
	public void changeSoundOption(DBManager mDBManager){
    	mDBManager.getWritableDatabase();
    	int result = 0;
        
        cursor = mDB.rawQuery("SELECT sound FROM option", null);
        
        while(cursor.moveToNext()) { 
        	result = cursor.getInt(0);
        } 
        
        if(result==0){
        	mDB.execSQL("UPDATE option SET sound=1 WHERE sound=0;");
        	// The in-memory flag is set to the opposite of the newly stored value: storing 1 sets
        	// sound to false and storing 0 sets it to true.
        	AppManager.getInstance().getGameView().sm.sound=false;

        }
        else if(result==1){
        	mDB.execSQL("UPDATE option SET sound=0 WHERE sound=1;");
        	AppManager.getInstance().getGameView().sm.sound=true;
        }
        
        mDBManager.close(); 
        
        // Called after the database is closed and in every case, including when neither branch
        // changed the flag.
        AppManager.getInstance().getGameView().sm.changeState_sound();
    }


}
