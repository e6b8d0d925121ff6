/*
 * Helper methods for an exercise player, all tied to the Context given at construction. An exit
 * dialog reports the user's choice through a Response_error_video callback. save records time
 * spent on an exercise through History_Get, and progressing turns timer values into counts. Other
 * methods build speech text and look up string resources by composed names. Exercise length comes
 * from a Classes_Workout entry: breath times constanta_time milliseconds when breath is nonzero,
 * otherwise time_min minutes. save asks get_status_history whether a history row exists, then
 * either adds to the stored time or inserts a new history row and its data.
 */
package com.ralvodor.yoga.my_class;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvodor.yoga.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class Player_new_extends  {

    /**
     * Milliseconds per breath, computed once per instance from Constants.breath seconds;
     * get_my_time multiplies it by an entry's breath count.
     */
    int constanta_time= Constants.breath*1000;
    Context context;
    Response_error_video response;
    public Player_new_extends(Context context)
    {
        this.context=context;
    }
    /**
     * The dialog can't be closed by touching outside or by the back key, so only its two buttons
     * end it. ok_exit reports true and cancel_exit reports false before dismissing. The method
     * returns at once and the answer arrives later through the callback.
     */
    public void doExit(final Response_error_video response) {
        this.response=response;
        final Dialog dialog = new Dialog(context, R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_exit_body);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView footer_txt = dialog.findViewById(R.id.footer_txt);

        Button done = dialog.findViewById(R.id.ok_exit);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                response.Response_fail(true);
                dialog.dismiss();
            }
        });

        Button cancel = dialog.findViewById(R.id.cancel_exit);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                response.Response_fail(false);
                dialog.dismiss();}});
        dialog.show();

    }

    /**
     * Returns false both when no row exists and when the lookup throws, so on a failed lookup save
     * inserts a new row instead of updating.
     */
    public boolean get_status_history(int id, int id_process, int id_mode)
    {
        boolean status=false;

        History_Get save_to_database=new History_Get();
        try {
            status=save_to_database.historyExists(context,id,id_process,id_mode);
        }catch (Exception e)
        {
            Log.e("Error","Status get exist failed ==>"+e);
        }
        return  status;
    }

    /**
     * Only the "EXERCISE" type does anything; any other type returns without touching the
     * database.
     */
    public void save(long milis_jos_progress, int position, int time2, String type, ArrayList<Classes_Workout> guides_workouts, int id_process, int id_mode)
    {
        History_Get save_to_database=new History_Get();
        switch (type)
        {
            case "EXERCISE":
                Log.e("Save_Time","SAve Time acces time2==>"+time2+", milis_jos_progress===>"+milis_jos_progress);
                String name_exercise=guides_workouts.get(position).nume_exercise;
                int id_exercise=guides_workouts.get(position).id_exercise;
                long update_history;
                boolean status_history=get_status_history(guides_workouts.get(position).id_exercise,id_process,id_mode);

                // Example: time2 60000 and milis_jos_progress 45000 give 15000 ms to save;
                // milis_jos_progress 58000 gives 2000, which fails the 3000 ms check, so nothing
                // is saved.
                long my_time = time2-milis_jos_progress;
                if ((my_time>3000)&&milis_jos_progress!=0){
                    // A nonzero milis_jos_progress below 200 stores the whole time2 instead of the
                    // difference, e.g. 150 with time2 60000 stores 60000.
                    if (milis_jos_progress<200) { my_time = time2; }

                    if (status_history) //exist
                    {
                        Log.e("Save_time","Save to exercise exist===>");
                        // The stored time is read back and the new time added to it, so repeated
                        // saves accumulate, e.g. 30000 stored plus 15000 becomes "45000".
                        long current=save_to_database.get_current_exercise_update(context,id_exercise,id_process,id_mode);
                        update_history=my_time+current;
                        save_to_database.updateHistoryData(context,String.valueOf(update_history),id_exercise,id_process,id_mode);
                    }
                    else
                    {
                        Log.e("Save_time","Save to exercise <NOT>exist ===>");
                        // The history row must be inserted first, because its id, read back as the
                        // last history id, is what the data row is attached to.
                        save_to_database.insertNewHistory(context,id_exercise,id_process,id_mode);
                        int id_history=save_to_database.getLastHistoryId(context);
                        save_to_database.insertHistoryData(context,id_history,name_exercise,id_process,id_mode,id_exercise,String.valueOf(my_time));
                    }

                }

        }
    }


    /**
     * update_second must be at least 1000, or second becomes 0 and the integer divisions throw.
     * Example: update_second 1000 gives second 1; with length 60000, 45000 ms left and relaxation
     * entry 5, progress is 15000. "primary" then gives 15005, "secondary" 60005 and "primary_init"
     * 5. An unknown type returns 0.
     */
    public int progressing(long millisUntilFinished, String progress_type, long update_second, ArrayList<Classes_Workout> guides_workouts, ArrayList<Integer> time_relaxation, int trainer_position) {

        int result = 0;
        int second = (int) (update_second / 1000);

        int progress = (get_my_time(trainer_position,guides_workouts) - (int) millisUntilFinished) / second;

        int timer_relax = (time_relaxation.get(trainer_position) / second);
        int secundar_time = (get_my_time(trainer_position,guides_workouts)/second)+ timer_relax;
        if (progress_type.equals("primary")) {
            result = progress+ timer_relax;
        }
        if (progress_type.equals("secondary")) {
            result = secundar_time;
        }
        if (progress_type.equals("primary_init")) {
            result = timer_relax;
        }

        return result;
    }

    /**
     * Example: breath 0 and time_min 2 give 2*60*1000 = 120000 ms.
     */
    private int get_my_time(int trainer_position, ArrayList<Classes_Workout> guides_workouts) {
        return        (guides_workouts.get(trainer_position).breath!=0) ? (guides_workouts.get(trainer_position).breath* constanta_time) :(guides_workouts.get(trainer_position).time_min*60*1000);

    }

    /**
     * Adds the secondSideKey text after the localized name when repeaty ends in "1". repeaty must
     * be non-empty, since taking its last character throws otherwise.
     */
    public String my_name_exercise_TTS(int position, ArrayList<Classes_Workout> guides_workouts)
    {
        String TTS_name="";
        String repetition=guides_workouts.get(position).repeaty;
        String repeat=repetition.substring(repetition.length() - 1, repetition.length());
        if (repeat.equals("1"))
        {
            TTS_name=get_locale_name_Exercise_string(guides_workouts.get(position).id_exercise)+" "+context.getString(R.string.secondSideKey);
        }else
            TTS_name=""+get_locale_name_Exercise_string(guides_workouts.get(position).id_exercise);

        return TTS_name;
    }

    /**
     * The length of an exercise as the lists show it: breath times Constants.breath seconds, or
     * else time_min minutes.
     */
    public String get_time_text(Classes_Workout item) {
        if (item.breath != 0) {
            return item.breath * Constants.breath + " " + context.getString(R.string.secondsKey);
        }
        return item.time_min + " " + context.getString(R.string.minutesKey);
    }

    public String get_if_second_Side(int position, ArrayList<Classes_Workout> guides_workouts)
    {
        String repetition=guides_workouts.get(position).repeaty;
        String repeat=repetition.substring(repetition.length() - 1, repetition.length());

        return repeat;
    }

    /**
     * getIdentifier returns 0 when no string named "exerciseName" plus id exists, so callers must
     * check for 0.
     */
    public int  get_locale_name_Exercise(int id)
    {
        int string_id=0;
        string_id = context.getResources().getIdentifier("exerciseName"+id, "string", context.getPackageName());
        return  string_id;
    }
    /**
     * When name matches no string resource, number stays 0 and getString throws
     * Resources.NotFoundException; get_locale_name_Exercise_string behaves the same.
     */
    public String  get_locale(String name)
    {
        int number=0;
        Log.e("Locale","Locale key==>"+name);
        number = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return  context.getResources().getString(number);
    }

    public String  get_locale_name_Exercise_string(int id)
    {
        int string_id=0;
        Log.e("Locale","Locale key==>"+"exerciseName"+id);

        string_id = context.getResources().getIdentifier("exerciseName"+id, "string", context.getPackageName());
        return  context.getResources().getString(string_id);
    }


    /**
     * getDimension returns pixels. Type 1 selects size_timer_down_text and any other value the
     * count size; 14 is the fallback if the lookup throws.
     */
    public float  set_text_size(Context context, int set_type)
    {
        float size=14;
        try {
            if (set_type==1)
                size = context.getResources().getDimension(R.dimen.size_timer_down_text);

            else
                size = context.getResources().getDimension(R.dimen.size_timer_down_text_count);


        }catch (Exception e)
        {
            size=14;
        }
        return  size;
    }

    /**
     * Formats with exactly eight fraction digits and the default locale's grouping, e.g. "1234.5"
     * gives "1,234.50000000" in a US locale; input that isn't numeric throws
     * NumberFormatException.
     */
    public String roundTwoDecimals(String myNumber) {
        double param= Double.valueOf(myNumber);
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(8);
        numberFormat.setMaximumFractionDigits(8);
        return numberFormat.format(param);
    }
}
