/*
 * One class serves as the record for raw exercise rows, playlist entries and per-category totals,
 * and each constructor fills a different subset of fields. Its query methods read the app's SQLite
 * tables through the Context given to the one-argument constructor. get_all_exercise and
 * get_all_exercise_download collect rows of id, breath, time and repeat mode. get_info_to_exercise
 * then turns those rows into an ordered playlist whose entries carry a position, a video key in
 * repeaty and a duration. get_all_count_exercise instead sums counts and breaths for three
 * categories. Every method opens and closes its own database helper.
 */
package com.ralvodor.yoga.my_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.yoga.Database.DataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Classes_Workout {
    /**
     * repeaty holds the video key, built as the exercise id plus "_0" or "_1".
     */
    public String nume_exercise, text_exercise,repeaty;
    public String name_type;
    public int id_exercise,repeat_exer;
    /**
     * In playlist entries count_exercise is the position; in category totals number_exercise is
     * the exercise count and breath the summed duration value.
     */
    public int breath, repeat,number_exercise, count_exercise,time_min,time;
    public ArrayList<Classes_Workout> list_workouts;
    public Context context;

    public Classes_Workout(Context context) {
        this.context = context;
    }

    public Classes_Workout(Integer id_exercise, String nume_exercise, String text_exercise, int count_exercise, int breath, int time_min, int repeat) {
        this.id_exercise=id_exercise;
        this.nume_exercise = nume_exercise;
        this.text_exercise = text_exercise;
        this.count_exercise = count_exercise;
        this.breath = breath;
        this.time_min=time_min;
        this.repeat = repeat;
    }
    public Classes_Workout(Integer id_exercise, String nume_exercise, String text_exercise, int count_exercise, int breath, int time_min, String repeaty,int time) {
        this.id_exercise=id_exercise;
        this.nume_exercise = nume_exercise;
        this.text_exercise = text_exercise;
        this.count_exercise = count_exercise;
        this.breath = breath;
        this.time_min=time_min;
        this.repeaty = repeaty;
        this.time=time;
    }
    public Classes_Workout(ArrayList<Classes_Workout> list_workouts) {
        this.list_workouts = list_workouts;
    }


    public Classes_Workout(int id_exercise, int breath, int repeat) {
        this.id_exercise=id_exercise;
        this.breath = breath;
        this.repeat = repeat;
    }
    /**
     * The query methods pass the time column as the third argument, so repeat holds the time and
     * repeat_exer holds the repeat mode.
     */
    public Classes_Workout(int id_exercise, int breath, int repeat, int repeat_exer) {
        this.id_exercise=id_exercise;
        this.breath = breath;
        this.repeat = repeat;
        this.repeat_exer=repeat_exer;
    }

    public Classes_Workout(String name_type, int number_exercise,int breath) {
        this.breath = breath;
        this.name_type = name_type;
        this.number_exercise = number_exercise;
    }

    /**
     * Returns one total per category id 1 to 3, each named by nume_classes at index i-1, so
     * nume_classes needs at least three entries. An exercise in mode 1 counts once; any other mode
     * counts twice and doubles its breath.
     */
    public ArrayList<Classes_Workout> get_all_count_exercise(int id_class,ArrayList<String> nume_classes){

        ArrayList<Classes_Workout> list_workouts;
        list_workouts=new ArrayList<>();
        DataBase myDB = new DataBase(context);
        SQLiteDatabase db = myDB.getReadableDatabase();
        Cursor c;

        for (int i=1;i<4;i++){
            // Columns used: 3 exercise id, 4 breath, 5 time, 6 repeat mode.
            c = db.rawQuery("select * from guides_classes where id_classes_cat=" + i + " and id_dificulty_classes_cat=" + id_class , null);
            int count_ecer=0,breath_exer=0,time_exer=0;
            while (c.moveToNext()) {
                int id_exer=c.getInt(3);
                int repeat=c.getInt(6);
                int time=c.getInt(5);
                int breath=c.getInt(4);

                if(getRepeatNotWrong(id_exer, repeat)==1){
                    count_ecer++;
                    breath_exer+=breath;
                }else {
                    count_ecer+=2;
                    breath_exer+=breath*2;
                }
                // Every breath-0 row adds its time multiplied by 60.
                if(breath==0)time_exer+=time*60;

            }
            // Example: rows (breath 5, mode 1), (breath 3, mode 2) and (breath 0, time 2, mode 1)
            // give count 4, breath sum 11 and time 120. The total is therefore 11*Constants.breath
            // + 120.
            int breath_exer_final=breath_exer*Constants.breath+time_exer;
            Classes_Workout my_length=new Classes_Workout(nume_classes.get(i-1),count_ecer,breath_exer_final);
            list_workouts.add(my_length);

            c.close();
        }
        db.close();
        myDB.close();


        return list_workouts;
    }

    /**
     * Loads the rows of one category and difficulty in query order, maps each mode through
     * getRepeatNotWrong and expands them with get_info_to_exercise.
     */
    public ArrayList<Classes_Workout> get_all_exercise(int id_classes_cat, int id_dificulty_classes_cat){
        ArrayList<Classes_Workout> my_all_exer;
        my_all_exer=new ArrayList<>();
        DataBase myDB = new DataBase(context);
        SQLiteDatabase db = myDB.getReadableDatabase();
        Cursor c;

        c = db.rawQuery("select * from guides_classes where id_classes_cat=" + id_classes_cat + " and id_dificulty_classes_cat=" + id_dificulty_classes_cat , null);

        while (c.moveToNext()) {
            int id_exer=c.getInt(3);
            int breath=c.getInt(4);
            int time=c.getInt(5);
            int repeat=getRepeatNotWrong(id_exer, c.getInt(6));

           Classes_Workout my_exer=new Classes_Workout(id_exer, breath, time,repeat);
            my_all_exer.add(my_exer);

        }

        c.close();
        db.close();
        myDB.close();

        return get_info_to_exercise(context,my_all_exer);
    }
    /**
     * Builds the input for downloading: one row per exercise id from guides_classes, plus existing
     * exercises that no class uses. It then expands them like get_all_exercise.
     */
    public ArrayList<Classes_Workout> get_all_exercise_download(){
        ArrayList<Classes_Workout> my_all_exer;
        my_all_exer=new ArrayList<>();
        DataBase myDB = new DataBase(context);
        SQLiteDatabase db = myDB.getReadableDatabase();
        Cursor c;

        c = db.rawQuery("select * from guides_classes group by id_exercises " , null);

        while (c.moveToNext()) {
            int id_exer=c.getInt(3);
            int breath=c.getInt(4);
            int time=c.getInt(5);
            int repeat=getRepeatNotWrong(id_exer, c.getInt(6));

            Classes_Workout my_exer=new Classes_Workout(id_exer, breath, time,repeat);
            my_all_exer.add(my_exer);

        }
        c.close();
        // Existing exercises that are not part of any class
        c = db.rawQuery(" select id_exercise from exercises where  exist_exercise=1 EXCEPT select id_exercises from guides_classes " , null);
        while (c.moveToNext()) {
            int id_exer=c.getInt(0);
            // These exercises have no class row, so defaults are used: breath 5, time 0 and mode
            // 1, which yields a single "_0" entry.
            int breath=5;
            int time=0;
            int repeat_fix=1;

            Classes_Workout my_exer=new Classes_Workout(id_exer, breath, time,repeat_fix);
            my_all_exer.add(my_exer);

        }

        c.close();
        db.close();
        myDB.close();

        return get_info_to_exercise(context,my_all_exer);
    }
    /**
     * Walks the input in order and adds entries for each exercise whose English row has exist 1.
     * count_exercise is a running position starting at 1. Mode 1 adds one "_0" entry, and mode 2
     * adds "_0" and "_1" at consecutive positions. Modes 3 and 4 hold both sides in repeat_2, with
     * the second side 2 or 4 positions later, so consecutive exercises of that mode interleave. A
     * later mode-1 or mode-2 exercise flushes the held group, sorted by position, and skips the
     * reserved positions.
     */
    public ArrayList<Classes_Workout> get_info_to_exercise(Context context, ArrayList<Classes_Workout> all_exer_workouts){
        ArrayList<Classes_Workout> all_exer_dream=new ArrayList<>();
        // Holds the entries of the current mode-3 or mode-4 group; repeat_exer2 and repeat_exer4
        // record which kind is held.
        ArrayList<Classes_Workout> repeat_2=new ArrayList<>();

        DataBase myBD=new DataBase(context);

        SQLiteDatabase db = myBD.getReadableDatabase();

        boolean repeat_exer2=false;
        boolean repeat_exer4=false;

        int my_conter_position=1;
        for(int i=0;i<all_exer_workouts.size();i++){

            int id_exercise=all_exer_workouts.get(i).id_exercise;
            int breath=all_exer_workouts.get(i).breath;
            // This field carries the guides_classes time column, because the four-int constructor
            // stores its third argument in repeat. The value ends up in each entry's time_min.
            int repeat=all_exer_workouts.get(i).repeat;
            int repeat_fix=all_exer_workouts.get(i).repeat_exer;
            Cursor c = db.rawQuery("select * from exercises where lang='"+"en"+"' and id_exercise=" + id_exercise + " ", null);

            while (c.moveToNext()) {
                int id_exer = c.getInt(2);
                String name = c.getString(3);
                String text_ex = c.getString(4);
                // Columns: 2 id, 3 name, 4 text, 7 exist. Rows with any other exist value add
                // nothing and do not advance the position.
                int exist = c.getInt(7);


                if (exist == 1) {
                    String repeaty;

                    if(repeat_fix==1){
                        if(repeat_exer2==true){
                            Collections.sort(repeat_2, new Comparator<Classes_Workout>() {
                                public int compare(Classes_Workout o1, Classes_Workout o2) {
                                    return Integer.valueOf(o1.count_exercise).compareTo(Integer.valueOf(o2.count_exercise));
                                }
                            });
                            all_exer_dream.addAll(repeat_2);
                            repeat_2.clear();
                            // Trace for two mode-3 exercises A and B from position 1: A0 takes 1
                            // and A1 takes 3, then B0 takes 2 and B1 takes 4, leaving the counter
                            // at 3. The sort gives A0, B0, A1, B1, and adding 2 moves the counter
                            // to 5.
                            my_conter_position+=2;
                            repeat_exer2=false;
                        }
                        if(repeat_exer4==true){
                            Collections.sort(repeat_2, new Comparator<Classes_Workout>() {
                                public int compare(Classes_Workout o1, Classes_Workout o2) {
                                    return Integer.valueOf(o1.count_exercise).compareTo(Integer.valueOf(o2.count_exercise));
                                }
                            });
                            all_exer_dream.addAll(repeat_2);
                            repeat_2.clear();
                            // Four mode-4 exercises from position 1 take 1 to 4 with their first
                            // sides and 5 to 8 with their second. The counter reaches 5, and
                            // adding 4 moves it to 9.
                            my_conter_position+=4;
                            repeat_exer4=false;
                        }

                        repeaty=id_exer+"_0";
                        all_exer_dream.add(new Classes_Workout(id_exer,name,text_ex,my_conter_position,breath,repeat,repeaty,0));
                    }else if(repeat_fix==2){
                        if(repeat_exer2==true){
                            Collections.sort(repeat_2, new Comparator<Classes_Workout>() {
                                public int compare(Classes_Workout o1, Classes_Workout o2) {
                                    return Integer.valueOf(o1.count_exercise).compareTo(Integer.valueOf(o2.count_exercise));
                                }
                            });
                            all_exer_dream.addAll(repeat_2);
                            repeat_2.clear();
                            my_conter_position+=2;
                            repeat_exer2=false;
                        }
                        if(repeat_exer4==true){
                            Collections.sort(repeat_2, new Comparator<Classes_Workout>() {
                                public int compare(Classes_Workout o1, Classes_Workout o2) {
                                    return Integer.valueOf(o1.count_exercise).compareTo(Integer.valueOf(o2.count_exercise));
                                }
                            });
                            all_exer_dream.addAll(repeat_2);
                            repeat_2.clear();
                            my_conter_position+=4;
                            repeat_exer4=false;
                        }

                        // Exercise 8 reuses its first video for both sides
                        if(id_exer!=8){
                            repeaty=id_exer+"_0";
                            all_exer_dream.add(new Classes_Workout(id_exer,name,text_ex,my_conter_position,breath,repeat,repeaty,0));
                            // The second side takes the next position; the increment after the
                            // branch moves past it.
                            my_conter_position++;

                            repeaty=id_exer+"_1";
                            all_exer_dream.add(new Classes_Workout(id_exer,name,text_ex,my_conter_position,breath,repeat,repeaty,0));
                        }else{
                            repeaty=id_exer+"_0";
                            all_exer_dream.add(new Classes_Workout(id_exer,name,text_ex,my_conter_position,breath,repeat,repeaty,0));
                            my_conter_position++;

                            repeaty=id_exer+"_0";
                            all_exer_dream.add(new Classes_Workout(id_exer,name,text_ex,my_conter_position,breath,repeat,repeaty,0));
                        }

                    }else if(repeat_fix==3){
                        // A held mode-3 group is not flushed here, so consecutive mode-3 exercises
                        // keep adding to the same group.
                        if(repeat_exer4==true){
                            Collections.sort(repeat_2, new Comparator<Classes_Workout>() {
                                public int compare(Classes_Workout o1, Classes_Workout o2) {
                                    return Integer.valueOf(o1.count_exercise).compareTo(Integer.valueOf(o2.count_exercise));
                                }
                            });
                            all_exer_dream.addAll(repeat_2);
                            repeat_2.clear();
                            my_conter_position+=4;
                            repeat_exer4=false;
                        }
                        repeaty=id_exer+"_0";
                        repeat_2.add(new Classes_Workout(id_exer,name,text_ex,my_conter_position,breath,repeat,repeaty,0));
                        repeaty=id_exer+"_1";
                        repeat_2.add(new Classes_Workout(id_exer,name,text_ex,my_conter_position+2,breath,repeat,repeaty,0));
                        repeat_exer2=true;
                    }else if(repeat_fix==4){
                        repeaty=id_exer+"_0";
                        repeat_2.add(new Classes_Workout(id_exer,name,text_ex,my_conter_position,breath,repeat,repeaty,0));
                        repeaty=id_exer+"_1";
                        repeat_2.add(new Classes_Workout(id_exer,name,text_ex,my_conter_position+4,breath,repeat,repeaty,0));
                        repeat_exer4=true;
                    }

                    // Moves past the position this exercise used. It also runs for modes outside 1
                    // to 4, which add no entry.
                    my_conter_position++;
                }
            }
            c.close();
        }
        // A group still held after the last exercise is flushed the same way
        Collections.sort(repeat_2, new Comparator<Classes_Workout>() {
            public int compare(Classes_Workout o1, Classes_Workout o2) {
                return Integer.valueOf(o1.count_exercise).compareTo(Integer.valueOf(o2.count_exercise));
            }
        });
        all_exer_dream.addAll(repeat_2);
        // Attach the video duration to each entry
        for (int i=0;i<all_exer_dream.size();i++){
            Classes_Workout my_class=all_exer_dream.get(i);
            // If no time_video row matches, the entry keeps time 0; if several match, the last one
            // wins.
            Cursor c = db.rawQuery("select * from time_video where name_video='"+all_exer_dream.get(i).repeaty +"' ", null);
            while (c.moveToNext()) {
                int my_time=c.getInt(2);
                my_class=new Classes_Workout(my_class.id_exercise,my_class.nume_exercise,my_class.text_exercise,my_class.count_exercise,my_class.breath,my_class.time_min,my_class.repeaty,my_time);
                all_exer_dream.set(i,my_class);

            }

            c.close();
        }


        db.close();
        myBD.close();
        return  all_exer_dream;
    }

    // These exercises are always played only once
    private int getRepeatNotWrong(int id_exer,int repeat){
        // All three loaders call this, so these ids count once in totals and yield a single entry
        // in playlists.
        if(id_exer==125 ||id_exer==7 ||id_exer==29 ||id_exer==28 ||id_exer==20){
            return 1;
        }else {
            return repeat;
        }
    }

}
