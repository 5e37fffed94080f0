/*
 * Wraps one SQLite database opened through DataBaseHelper and maps rows of tblRecipe and tblNote
 * into Word objects. The constructor prepares and opens the database once and keeps a readable
 * handle in db. Every query method, the note insert and both bulk changes use that handle, while
 * the single-recipe favourite updates go through the helper's writable handle. Recipe rows carry a
 * favourite flag that is written as '1' or '', and reads replace null with a default string. Each
 * list query copies its whole cursor into a new ArrayList and closes the cursor before returning.
 */
package com.alvotia.instructions.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DataManager {
    DataBaseHelper myDbHelper;
    SQLiteDatabase db;


    /**
     * Must finish before any query runs: createDataBase is called before openDataBase. A
     * SQLException from opening is only printed, so construction still continues to
     * getReadableDatabase.
     */
    public DataManager(Context context) {

        myDbHelper = new DataBaseHelper(context);
        myDbHelper.createDataBase();
        try {

            myDbHelper.openDataBase();

        } catch (SQLException sqle) {

            sqle.printStackTrace();

        }
        // This handle is shared by all later reads and by InsertNote and both delete-all methods.
        db = myDbHelper.getReadableDatabase();
    }

    //Get All Data
    public List<Word> getAllData() {
        // There is no ORDER BY, so SQLite decides which 50 rows come back and in what order.
        Cursor cursor = db.rawQuery("select * from tblRecipe LIMIT 50;", null);
        List<Word> dataList = new ArrayList<Word>();
        // An empty result skips the loop and returns an empty list, not null.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    Word mydata = new Word();
                    // getColumnIndex returns -1 for a column the table lacks, and getString(-1)
                    // then throws, so every listed column must exist in tblRecipe.
                    mydata.id = cursor.getString(cursor.getColumnIndex("id"));
                    mydata.name = cursor.getString(cursor.getColumnIndex("name"));
                    mydata.is_favourite = cursor.getString(cursor.getColumnIndex("is_favourite"));
                    mydata.image = cursor.getString(cursor.getColumnIndex("image"));
                    mydata.category = cursor.getString(cursor.getColumnIndex("category"));
                    mydata.type = cursor.getString(cursor.getColumnIndex("type"));
                    mydata.ingredient = cursor.getString(cursor.getColumnIndex("ingredient"));
                    mydata.detail = cursor.getString(cursor.getColumnIndex("detail"));
                    mydata.time = cursor.getString(cursor.getColumnIndex("time"));
                    mydata.person = cursor.getString(cursor.getColumnIndex("person"));
                    mydata.video = cursor.getString(cursor.getColumnIndex("video"));

                    // A NULL flag becomes "0" so callers can compare the string without a null
                    // check. A '' written by UnFavouriteRecipe is left as ''.
                    if (mydata.is_favourite == null) {
                        mydata.is_favourite = "0";
                    }
                    dataList.add(mydata);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return dataList;
    }



    //Search Loading Data
    public List<Word> getAllSearchData(String message) {
        // Prefix match on name or category, capped at 30 rows. For message "Cak" both arguments
        // become "Cak%", which matches "Cake" or "Cakes", and SQLite's LIKE ignores ASCII case by
        // default. An empty message becomes "%" and matches every row with a non-null name or
        // category. Binding message as an argument keeps quotes from altering the SQL, but % and _
        // in it still act as wildcards.
        Cursor cursor = db.rawQuery("SELECT * FROM tblRecipe WHERE name LIKE ? or category LIKE ? LIMIT 30",
                new String[]{message + "%", message + "%"});
        List<Word> dataList = new ArrayList<Word>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {

                do {

                    Word mydata = new Word();
                    mydata.id = cursor.getString(cursor.getColumnIndex("id"));
                    mydata.name = cursor.getString(cursor.getColumnIndex("name"));
                    mydata.is_favourite = cursor.getString(cursor.getColumnIndex("is_favourite"));
                    mydata.image = cursor.getString(cursor.getColumnIndex("image"));
                    mydata.category = cursor.getString(cursor.getColumnIndex("category"));
                    mydata.type = cursor.getString(cursor.getColumnIndex("type"));
                    mydata.ingredient = cursor.getString(cursor.getColumnIndex("ingredient"));
                    mydata.detail = cursor.getString(cursor.getColumnIndex("detail"));
                    mydata.time = cursor.getString(cursor.getColumnIndex("time"));
                    mydata.person = cursor.getString(cursor.getColumnIndex("person"));
                    mydata.video = cursor.getString(cursor.getColumnIndex("video"));

                    if (mydata.is_favourite == null){
                        mydata.is_favourite = "0";
                    }

                    dataList.add(mydata);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return dataList;
    }



    //Get All Category
    public List<Word> getAllCategory() {
        // Each Word here carries only category, and every other field stays at its default. NULL
        // categories collapse into one entry with a null category.
        Cursor cursor = db.rawQuery("SELECT DISTINCT category FROM tblRecipe;", null);
        List<Word> dataList = new ArrayList<Word>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {

                do {

                    Word mydata = new Word();


                    mydata.category = cursor.getString(cursor.getColumnIndex("category"));

                    dataList.add(mydata);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return dataList;
    }



    //SAVE ADD NOTE
    public Boolean InsertNote(String title, String detail) {
        String query = "INSERT INTO tblNote(title,detail) values(?,?)";
        db.execSQL(query, new Object[]{title, detail});
        // execSQL throws SQLException on failure instead of returning, so any call that returns
        // yields true.
        return true;
    }

    ///Is Favourite
    public void FavouriteRecipe(String id) {
        // Writes '1' as the flag. Id is bound as an argument, and an id that matches no row
        // changes nothing and raises no error.
        String query = "UPDATE tblRecipe SET is_favourite='1' WHERE Id=?";
        myDbHelper.getWritableDatabase().execSQL(query, new Object[]{id});
    }

    //UnIs Favourite
    public void UnFavouriteRecipe(String id) {
        // Unflagging stores '' rather than NULL, so the readers return '' for this row, not "0".
        String query = "UPDATE tblRecipe SET is_favourite='' WHERE Id=?";
        myDbHelper.getWritableDatabase().execSQL(query, new Object[]{id});
    }

    //Is Favourite Show List
    public List<Word> getAllFavouriteRecipe() {
        // Rows holding '' or NULL do not satisfy is_favourite=1 and are left out. No LIMIT applies
        // here.
        Cursor cursor = db.rawQuery("select * from tblRecipe where is_favourite=1;", null);
        List<Word> dataList = new ArrayList<Word>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    Word mydata = new Word();
                    mydata.id = cursor.getString(cursor.getColumnIndex("id"));
                    mydata.name = cursor.getString(cursor.getColumnIndex("name"));
                    mydata.is_favourite = cursor.getString(cursor.getColumnIndex("is_favourite"));
                    mydata.image = cursor.getString(cursor.getColumnIndex("image"));
                    mydata.category = cursor.getString(cursor.getColumnIndex("category"));
                    mydata.type = cursor.getString(cursor.getColumnIndex("type"));
                    mydata.ingredient = cursor.getString(cursor.getColumnIndex("ingredient"));
                    mydata.detail = cursor.getString(cursor.getColumnIndex("detail"));
                    mydata.time = cursor.getString(cursor.getColumnIndex("time"));
                    mydata.person = cursor.getString(cursor.getColumnIndex("person"));
                    mydata.video = cursor.getString(cursor.getColumnIndex("video"));

                    if (mydata.is_favourite == null) {
                        mydata.is_favourite = "1";
                    }

                    dataList.add(mydata);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return dataList;
    }



    //Delete All Favourite Data
    public List<Word> getDeleteFavouriteData() {
        List<Word> dataList = new ArrayList<Word>();
        // A bare WHERE is_favourite keeps rows whose value reads as nonzero, such as '1'. Those
        // recipes are unflagged with '', as UnFavouriteRecipe does, and stay in tblRecipe.
        String query = "update " + "tblRecipe set is_favourite='' where is_favourite";
        db.execSQL(query);
        // The returned list is always new and empty; the only effect is the update.
        return dataList;
    }

    //Recipe Category Loading Data
    public List<Word> getAllCategoryData(String message) {
        // Uses the same prefix rule as getAllSearchData but on category alone: "Des" matches
        // categories starting with "Des", up to 30 rows.
        Cursor cursor = db.rawQuery("SELECT * FROM tblRecipe WHERE category LIKE ? LIMIT 30", new String[]{message + "%"});
        List<Word> dataList = new ArrayList<Word>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {

                do {

                    Word mydata = new Word();
                    mydata.id = cursor.getString(cursor.getColumnIndex("id"));
                    mydata.name = cursor.getString(cursor.getColumnIndex("name"));
                    mydata.is_favourite = cursor.getString(cursor.getColumnIndex("is_favourite"));
                    mydata.image = cursor.getString(cursor.getColumnIndex("image"));
                    mydata.category = cursor.getString(cursor.getColumnIndex("category"));
                    mydata.type = cursor.getString(cursor.getColumnIndex("type"));
                    mydata.ingredient = cursor.getString(cursor.getColumnIndex("ingredient"));
                    mydata.detail = cursor.getString(cursor.getColumnIndex("detail"));
                    mydata.time = cursor.getString(cursor.getColumnIndex("time"));
                    mydata.person = cursor.getString(cursor.getColumnIndex("person"));
                    mydata.video = cursor.getString(cursor.getColumnIndex("video"));

                    if (mydata.is_favourite == null){
                        mydata.is_favourite = "0";
                    }

                    dataList.add(mydata);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return dataList;
    }

    //Add Note Show List
    public List<Word> getAllAddNotes() {
        // Only id, title and detail are filled from tblNote; the recipe fields stay at their
        // defaults.
        Cursor cursor = db.rawQuery("select * from tblNote;", null);
        List<Word> dataList = new ArrayList<Word>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    Word mydata = new Word();
                    mydata.id = cursor.getString(cursor.getColumnIndex("id"));
                    mydata.title = cursor.getString(cursor.getColumnIndex("title"));
                    mydata.detail = cursor.getString(cursor.getColumnIndex("detail"));

                    dataList.add(mydata);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return dataList;
    }

    //Delete All Add Note Data
    public List<Word> getDeleteAddNoteData() {
        List<Word> dataList = new ArrayList<Word>();
        // Removes every note row in one statement. The returned list is new and empty and never
        // holds the deleted notes.
        String query = "delete from " + "tblNote";
        db.execSQL(query);
        return dataList;
    }


}
