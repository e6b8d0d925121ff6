/*
 * Reads yoga class data from two SQLite helpers: the class catalogue and per-class guide rows come
 * from DataBaseYogaExtra, and exercise names come from DataBase. Each method opens its own helper
 * and readable database, walks a cursor by column index, and closes the cursor and databases
 * before returning. getAllExercise feeds its guide rows into getInfoToExercise. That method
 * expands them into an ordered list of one or two entries per exercise, interleaving paired sides,
 * and attaches a video length to each entry. get_all_count_exercise sums the pose count and
 * duration shown in a class header.
 */
package com.ralvodor.yoga.extra.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.yoga.Database.DataBase;
import com.ralvodor.yoga.extra.sqlLite.DataBaseYogaExtra;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Classes_exercise;
import com.ralvodor.yoga.my_class.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ClassesExerciseExtra {
    Context context;

    public ClassesExerciseExtra(Context context) {
        this.context = context;
    }

    /**
     * Each English row of difficulty_classes_cat becomes one entry, with column 4 passed as both
     * name arguments and column 2 read as an int; an empty table gives an empty list.
     */
    public ArrayList<Classes_exercise> getAllTypeClasses() {

        ArrayList<Classes_exercise> difficulty_class = new ArrayList<>();
        DataBaseYogaExtra database = new DataBaseYogaExtra(context);

        SQLiteDatabase mydatabase = database.getReadableDatabase();

        Cursor rs2 = mydatabase.rawQuery("select * from difficulty_classes_cat" + " where lang='en' ", null);

        while (rs2.moveToNext()) {
            String name = rs2.getString(4);

            int drawble = rs2.getInt(2);

            String name2 = rs2.getString(4);
            difficulty_class.add(new Classes_exercise(name, name2, drawble));

        }


        rs2.close();
        mydatabase.close();
        database.close();

        return difficulty_class;
    }

    /**
     * Same query as getAllTypeClasses, but only column 2 of each row is kept, as its decimal
     * string.
     */
    public ArrayList<String> getAllImage() {

        ArrayList<String> difficulty_class = new ArrayList<>();
        DataBaseYogaExtra database = new DataBaseYogaExtra(context);

        SQLiteDatabase mydatabase = database.getReadableDatabase();

        Cursor rs2 = mydatabase.rawQuery("select * from difficulty_classes_cat" + " where lang='en' ", null);

        while (rs2.moveToNext()) {
            int drawble = rs2.getInt(2);

            difficulty_class.add(String.valueOf(drawble));
        }


        rs2.close();
        mydatabase.close();
        database.close();

        return difficulty_class;
    }

    /**
     * Column 4 of each row, read with the same query as the two methods above.
     */
    public ArrayList<String> getNameClasses() {

        ArrayList<String> name_class = new ArrayList<>();
        DataBaseYogaExtra database = new DataBaseYogaExtra(context);

        SQLiteDatabase mydatabase = database.getReadableDatabase();

        Cursor rs2 = mydatabase.rawQuery("select * from difficulty_classes_cat" + " where lang='en' ", null);

        while (rs2.moveToNext()) {


            String n = rs2.getString(4);
            name_class.add(n);

        }


        rs2.close();
        mydatabase.close();
        database.close();

        return name_class;
    }

    /**
     * Guide rows for one class and difficulty, in the order the query returns them; columns 3 to 6
     * supply id_exercise, time, repeat and right_left.
     */
    public ArrayList<Classes_Workout> getAllExercise(int id_classes_cat, int id_difficulty_classes_cat) {
        ArrayList<Classes_Workout> all = new ArrayList<>();
        DataBaseYogaExtra database = new DataBaseYogaExtra(context);
        SQLiteDatabase mydatabase = database.getReadableDatabase();
        Cursor rs2 = mydatabase.rawQuery("select * from guides_classes where id_classes_cat=" + id_classes_cat + " and id_dificulty_classes_cat=" + id_difficulty_classes_cat, null);

        while (rs2.moveToNext()) {
            int id_exercise = rs2.getInt(3);
            int time = rs2.getInt(4);
            int repeat = rs2.getInt(5);
            int right_left = rs2.getInt(6);
            all.add(new Classes_Workout(id_exercise, time, repeat, right_left));
        }

        rs2.close();
        mydatabase.close();
        database.close();
        // One line per row, logged at error level under the tag ItemClass.
        for (Classes_Workout item : all) {
            Log.e("ItemClass", "Item==>" + item.nume_exercise);
        }

        // The raw rows are not returned; the caller gets the expanded list.
        return getInfoToExercise(context, all);
    }

    /**
     * Walks the input in order, looks up each exercise's English row, and gives each output entry
     * a position in count, starting at 1. repeat_exer selects the shape: 1 yields one entry and 2
     * yields two adjacent entries. 3 and 4 yield two entries held in temp_exer, the second side 2
     * or 4 slots after the first, so consecutive exercises of the same kind interleave. Held
     * entries are sorted by position and written out when a later exercise of another kind
     * arrives, and count then jumps past the slots they used.
     */
    public ArrayList<Classes_Workout> getInfoToExercise(Context context, ArrayList<Classes_Workout> list_exer) {

        ArrayList<Classes_Workout> list_exer_new = new ArrayList<>();
        ArrayList<Classes_Workout> temp_exer = new ArrayList<>();
        DataBase mainDatabase = new DataBase(context);
        SQLiteDatabase mydatabase = mainDatabase.getReadableDatabase();
        // pair and quads mark that temp_exer holds a kind-3 or kind-4 group that has not been
        // written out yet.
        boolean pair = false;
        int count = 1;
        boolean quads = false;
        for (int i = 0; i < list_exer.size(); i++) {
            int id_exercis_look = list_exer.get(i).id_exercise;
            int time_min = list_exer.get(i).breath;
            int repeat = list_exer.get(i).repeat;
            int exis_pain = list_exer.get(i).repeat_exer;

            Cursor rs2 = mydatabase.rawQuery("select * from exercises where lang='en' and id_exercise=" + id_exercis_look + " ", null);

            while (rs2.moveToNext()) {
                int id_exercis = rs2.getInt(2);
                String name_exer = rs2.getString(3);
                String name_exe = rs2.getString(4);
                int visible = rs2.getInt(7);
                // Rows whose column 7 is not 1 are skipped entirely and do not move count.
                if (visible == 1) {
                    if (exis_pain == 1) {
                        // Flushing first keeps the output in position order: any held group goes
                        // out before this single entry.
                        if (pair) {
                            Collections.sort(temp_exer, new Comparator<Classes_Workout>() {
                                @Override
                                public int compare(final Classes_Workout object1, final Classes_Workout object2) {
                                    return Integer.valueOf(object1.count_exercise).compareTo(Integer.valueOf(object2.count_exercise));
                                }
                            });

                            list_exer_new.addAll(temp_exer);
                            temp_exer.clear();
                            pair = false;
                            // count already sits one past the last held first side, so adding 2
                            // skips the second sides. Example: A and B of kind 3, starting at
                            // count 1, hold A0@1, B0@2, A1@3 and B1@4 and leave count at 3; the
                            // flush writes A0 B0 A1 B1 and sets count to 5.
                            count = count + 2;
                        }
                        if (quads) {
                            Collections.sort(temp_exer, new Comparator<Classes_Workout>() {
                                @Override
                                public int compare(final Classes_Workout object1, final Classes_Workout object2) {
                                    return Integer.valueOf(object1.count_exercise).compareTo(Integer.valueOf(object2.count_exercise));
                                }
                            });

                            list_exer_new.addAll(temp_exer);
                            temp_exer.clear();
                            quads = false;
                            // Same for a kind-4 group, whose second sides sit 4 slots on.
                            count = count + 4;
                        }
                        // One entry keyed with side 0; count moves on by one at the end of the
                        // row.
                        list_exer_new.add(new Classes_Workout(id_exercis, name_exer, name_exe,
                                count, time_min, repeat, id_exercis + "_" + 0, 0));

                    } else if (exis_pain == 2) {
                        if (pair) {
                            Collections.sort(temp_exer, new Comparator<Classes_Workout>() {
                                @Override
                                public int compare(final Classes_Workout object1, final Classes_Workout object2) {
                                    return Integer.valueOf(object1.count_exercise).compareTo(Integer.valueOf(object2.count_exercise));
                                }
                            });

                            list_exer_new.addAll(temp_exer);
                            temp_exer.clear();
                            pair = false;
                            count = count + 2;
                        }
                        if (quads) {
                            Collections.sort(temp_exer, new Comparator<Classes_Workout>() {
                                @Override
                                public int compare(final Classes_Workout object1, final Classes_Workout object2) {
                                    return Integer.valueOf(object1.count_exercise).compareTo(Integer.valueOf(object2.count_exercise));
                                }
                            });

                            list_exer_new.addAll(temp_exer);
                            temp_exer.clear();
                            quads = false;
                            count = count + 4;
                        }
                        // Exercise id 8 gets both entries keyed with side 0, so both share one
                        // video lookup; any other id gets side 0 and then side 1.
                        if (id_exercis != 8) {
                            list_exer_new.add(new Classes_Workout(id_exercis, name_exer, name_exe,
                                    count, time_min, repeat, id_exercis + "_" + 0, 0));
                            // Two slots are used: count advances here and again after the branch.
                            count++;
                            list_exer_new.add(new Classes_Workout(id_exercis, name_exer, name_exe,
                                    count, time_min, repeat, id_exercis + "_" + 1, 0));
                        } else {
                            list_exer_new.add(new Classes_Workout(id_exercis, name_exer, name_exe,
                                    count, time_min, repeat, id_exercis + "_" + 0, 0));
                            count++;
                            list_exer_new.add(new Classes_Workout(id_exercis, name_exer, name_exe,
                                    count, time_min, repeat, id_exercis + "_" + 0, 0));
                        }

                    } else if (exis_pain == 3) {

                        // Only a pending kind-4 group is flushed here; a pending kind-3 group
                        // stays open so that this exercise joins it.
                        if (quads) {
                            Collections.sort(temp_exer, new Comparator<Classes_Workout>() {
                                @Override
                                public int compare(final Classes_Workout object1, final Classes_Workout object2) {
                                    return Integer.valueOf(object1.count_exercise).compareTo(Integer.valueOf(object2.count_exercise));
                                }
                            });

                            list_exer_new.addAll(temp_exer);
                            temp_exer.clear();
                            quads = false;
                            count = count + 4;
                        }
                        temp_exer.add(new Classes_Workout(id_exercis, name_exer, name_exe,
                                count, time_min, repeat, id_exercis + "_" + 0, 0));
                        // The second side sits two slots on, leaving the next slot free for the
                        // first side of a following kind-3 exercise.
                        temp_exer.add(new Classes_Workout(id_exercis, name_exer, name_exe,
                                count + 2, time_min, repeat, id_exercis + "_" + 1, 0));

                        pair = true;


                    } else if (exis_pain == 4) {
                        // Nothing is flushed here, so consecutive kind-4 exercises collect with
                        // second sides four slots on; from count 1 this gives A0@1, A1@5, B0@2,
                        // B1@6.
                        temp_exer.add(new Classes_Workout(id_exercis, name_exer, name_exe,
                                count, time_min, repeat, id_exercis + "_" + 0, 0));
                        temp_exer.add(new Classes_Workout(id_exercis, name_exer, name_exe,
                                count + 4, time_min, repeat, id_exercis + "_" + 1, 0));
                        quads = true;
                    }
                    count++;
                }

            }
            rs2.close();

        }
        // Pairs or quads still waiting after the last row are written out the same way.
        Collections.sort(temp_exer, new Comparator<Classes_Workout>() {
            @Override
            public int compare(final Classes_Workout object1, final Classes_Workout object2) {
                return Integer.valueOf(object1.count_exercise).compareTo(Integer.valueOf(object2.count_exercise));
            }
        });
        list_exer_new.addAll(temp_exer);

        DataBaseYogaExtra database = new DataBaseYogaExtra(context);
        SQLiteDatabase mydatabase2 = database.getReadableDatabase();
        // Second pass: each entry's repeaty string is matched against name_video in time_video,
        // and column 2 is stored as the last field of a rebuilt entry. With several matching rows
        // the last one wins; with none, the entry keeps 0.
        for (int i = 0; i < list_exer_new.size(); i++) {
            Classes_Workout exercis = list_exer_new.get(i);
            int temp = 0;
            Cursor rs_video = mydatabase2.rawQuery("select * from time_video where name_video='" + list_exer_new.get(i).repeaty + "' ", null);

            while (rs_video.moveToNext()) {
                temp = rs_video.getInt(2);
                list_exer_new.set(i, new Classes_Workout(exercis.id_exercise, exercis.nume_exercise, exercis.text_exercise, exercis.count_exercise, exercis.breath, exercis.time_min, exercis.repeaty, temp));

            }
            rs_video.close();
        }


        mydatabase2.close();

        mainDatabase.close();

        database.close();
        return list_exer_new;
    }


    /**
     * Totals the guide rows of one class at difficulty category 3. count adds 1 for a row whose
     * column 6 is 1 and 2 for any other row, and column 4 is summed once or twice to match.
     */
    public Classes_Workout get_all_count_exercise(int id_classes_cat, String id_dificulty_classes_cat) {

        DataBaseYogaExtra database = new DataBaseYogaExtra(context);
        SQLiteDatabase mydatabase = database.getReadableDatabase();
        Cursor rs2 = mydatabase.rawQuery("select * from guides_classes where id_classes_cat=" + id_classes_cat + " and id_dificulty_classes_cat='3'", null);

        int count = 0;
        int left_right;
        int time = 0;
        int time_min;
        int minutes_time = 0;
        while (rs2.moveToNext()) {
            left_right = rs2.getInt(6);
            time_min = rs2.getInt(5);

            if (left_right == 1) {
                count = count + 1;
                time = time + rs2.getInt(4);
            } else {
                count = count + 2;
                time = time + 2 * rs2.getInt(4);
            }
            // Rows with no breath count are timed by column 5 in minutes, and each such row adds
            // its value.
            if (rs2.getInt(4) == 0) {
                minutes_time += time_min * 60;
            }

        }

        // The breath sum is scaled by Constants.breath and the minute-based seconds are added.
        // Example: rows (col4 10, col6 1), (col4 5, col6 2) and (col4 0, col5 3, col6 1) give
        // count 4, breath sum 20 and minutes_time 180, so time is 20 × Constants.breath + 180.
        time = time * Constants.breath + minutes_time;

        // The String argument goes into the result along with count and time.
        Classes_Workout w = new Classes_Workout(id_dificulty_classes_cat, count, time);
        rs2.close();
        mydatabase.close();
        database.close();

        return w;
    }

}
