/*
 * Reads and writes workout history in two tables: history, with one row per day, and history_data,
 * with one row per exercise done. Every date is today's date formatted as "yyyy-MM-dd", and it is
 * stored in history_data's hour column, so later matches and deletes compare exact strings. Each
 * method opens its own DataBase helper and closes the database and helper before returning, so no
 * connection is shared between calls. Instances also serve as plain row holders for the list
 * queries.
 */
package com.ralvodor.yoga.my_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.yoga.Database.DataBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class History_Get {

    /**
     * Set only by get_historyDistinct, which copies the value straight into its result list.
     */
    public String date;
    public int id_exercise;
    public String exercise_name;
    public int id_classes;
    public int id_difficulty;
    public int id_exer;
    public String time_done;
    public History_Get() {

    }

    public History_Get(String date, int id_exercise) {

        this.date = date;
        this.id_exercise = id_exercise;
    }

    public History_Get(String exercise_name, int id_classes, int id_difficulty, int id_exer, String time_done) {
        this.exercise_name = exercise_name;
        this.id_classes = id_classes;
        this.id_difficulty = id_difficulty;
        this.id_exer = id_exer;
        this.time_done = time_done;
    }



    /**
     * Returns true if any history_data row for this exercise, class and difficulty has today's
     * date. Both strings are parsed with the same pattern, so "2024-03-05" equals the formatted
     * current date only on that day. A stored value that does not parse throws ParseException to
     * the caller.
     */
    public boolean historyExists(Context context, int current_id_exercise, int id_classes,int id_difficulty_cat) throws ParseException {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        boolean status=false;
        int verify_data=0;
        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM history_data where id_exer="+current_id_exercise+" and id_classes_cat="+id_classes+" and id_difficulty_cat="+id_difficulty_cat, null);
        while (cursor.moveToNext()) {
            // Column 3 is the hour column, which holds the date string written by
            // insertHistoryData.
            String hour=cursor.getString(3);
            Log.e("STATUS_EXIST"," date db=>"+hour);
            Date d1;
            Date d2;
            d2 = df.parse(formattedDate);

            d1 = df.parse(hour);
            if(d2.equals(d1))
            {
                verify_data++;
            }

            System.out.println("date "+hour+" id exerc "+current_id_exercise);
        }
        if(verify_data>0)
        {
            status=true;
        }
        cursor.close();
        database.close();
        dbhelper.close();

        return status;
    }

    /**
     * Returns column 0 of the history row with the newest date, or 0 when the table is empty. When
     * several rows share that date, the query does not fix which one comes back.
     */
    public int getLastHistoryId (Context context)
    {
        int id_history=0;
        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM history  ORDER BY date(date) DESC LIMIT 1", null);
        while (cursor.moveToNext()) {

            id_history = cursor.getInt(0);

        }
        cursor.close();
        database.close();
        dbhelper.close();
        return id_history;
    }

    /**
     * Adds a history row dated today. Calling it twice on one day adds two rows.
     */
    public void insertNewHistory(Context context, int id_exercise,int id_classes,int id_difficulty)
    {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());

        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();
        database.execSQL("insert  into history (date,id_ex,id_classes_cat,id_difficulty_cat) values('"+formattedDate+"',"+id_exercise+","+id_classes+","+id_difficulty+")");
        database.close();
        dbhelper.close();
    }
    /**
     * Only time goes in as a bound parameter; the numeric ids are joined into the SQL text.
     */
    public void delete_History_ex(Context context, int id_exercise, int id_classes, int id_difficulty, String time)
    {
        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();
        database.execSQL("delete from history_data where hour=? and  id_exer="+id_exercise+" and  id_classes_cat="+id_classes+" and id_difficulty_cat="+id_difficulty, new Object[]{time});
        database.close();
       dbhelper.close();
    }
    /**
     * Removes the day from history, then that day's history_data rows. Any exception from the
     * second delete is ignored, so the first delete stands either way.
     */
    public void delete_History_date(Context context,  String hour)
    {
        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();
        database.execSQL("delete from history where date=?", new Object[]{hour});
        database.close();
        dbhelper.close();
        try {
            delete_History_ex2(context,hour);
        } catch (Exception e) {}

    }

    public void delete_History_ex2(Context context,  String hour)
    {
        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();
        database.execSQL("delete from history_data where hour=?", new Object[]{hour});
        database.close();
        dbhelper.close();
    }
    /**
     * The name and time are bound as parameters, and the date is always today's, whatever day
     * id_history belongs to.
     */
    public void insertHistoryData(Context context,int id_history,String name,int id_class_category,int id_difficulty_category,int id_exercise,String time)
    {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());



        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();
        String  qrstr="insert into history_data (id_history,exercise_name,hour,id_classes_cat,id_difficulty_cat,id_exer,time_done) values("+id_history+",?,'"+formattedDate+"',"+id_class_category+","+id_difficulty_category+","+id_exercise+",?)";
        Log.e("Exercise"," Eexercise date save ===>"+formattedDate);
        database.execSQL(qrstr, new Object[]{name, time});
        database.close();
        dbhelper.close();

    }
    /**
     * Changes time_done only on rows dated today; if there is no such row, nothing changes.
     */
    public void updateHistoryData(Context context,String time,int id_exercise,int id_classes_cat, int id_difficulty)
    {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());



        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();
        String qrsrt="update history_data set time_done=? where id_exer="+id_exercise+" and hour='"+formattedDate+"' and id_classes_cat="+id_classes_cat+" and id_difficulty_cat="+id_difficulty;

        database.execSQL(qrsrt, new Object[]{time});
        database.close();
        dbhelper.close();

    }

    /**
     * Reads time_done (column 7) from the last matching row dated today and parses it as a long,
     * so "90" gives 90. With no row, time stays empty and Long.parseLong throws
     * NumberFormatException.
     */
    public long get_current_exercise_update(Context context,int id_exercise,int id_classes_cat,int id_difficulty_cat)
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();


        String time="";

        Cursor cursor = database.rawQuery("SELECT * FROM history_data where id_exer="+id_exercise+" and id_classes_cat="+id_classes_cat+" and id_difficulty_cat="+id_difficulty_cat+" and hour='"+formattedDate+"'", null);
        while (cursor.moveToNext()) {

            time = cursor.getString(7);

        }
        cursor.close();
        database.close();
        dbhelper.close();
        return Long.parseLong(time);

    }
    public  ArrayList<String> get_historyDistinct(Context context)
    {

        ArrayList<String> array_records = new ArrayList<>();
        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();
        // The "yyyy-MM-dd" layout sorts as text in date order, so descending text order puts the
        // newest day first.
        String qr="select distinct date from history order by date desc ";
        Cursor cursor = database.rawQuery(qr, null);
        while (cursor.moveToNext()) {
            History_Get history_date_Get;
            history_date_Get=new History_Get();
            history_date_Get.date=cursor.getString(0);
            array_records.add(history_date_Get.date);


        }
        cursor.close();
        database.close();
        dbhelper.close();
        return array_records;
    }
    public ArrayList<History_Get> get_all_exercise_to_history(Context context, String date)
    {

        ArrayList<History_Get> array_records = new ArrayList<>();
        DataBase dbhelper = new DataBase(context);
        SQLiteDatabase database =  dbhelper.getReadableDatabase();
        String qr="SELECT * FROM history_data where hour=?";
        Cursor cursor = database.rawQuery(qr, new String[]{date});
        while (cursor.moveToNext()) {
            History_Get history_Get;
            String name;
            int id_class_cat, id_difficulty_cat,id_ex;
            String hour;

            // Column positions follow the insert order: 2 name, 4 class, 5 difficulty, 6 exercise
            // id, 7 time_done.
            name=cursor.getString(2);
            id_class_cat=cursor.getInt(4);
            id_difficulty_cat=cursor.getInt(5);
            id_ex=cursor.getInt(6);
            hour=cursor.getString(7);

                // The fifth argument is the time_done value read from column 7.
                history_Get=new History_Get(name,id_class_cat,id_difficulty_cat,id_ex,hour);
                array_records.add(history_Get);
        }
        cursor.close();
        database.close();
        dbhelper.close();
        return array_records;
    }


}
