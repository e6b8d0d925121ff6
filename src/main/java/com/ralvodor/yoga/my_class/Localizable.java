/*
 * Looks up app string resources by name at run time through getIdentifier with the package name.
 * Exercise names come from keys built as "exerciseName" plus a number, for example 3 gives
 * "exerciseName3".
 */
package com.ralvodor.yoga.my_class;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class Localizable {


    public  static String get_locale(Context context,String key)
    {
        Log.e("Locale", "Locale key==>" + key);
        final Resources resources= context.getResources();

        // Get the string resource ID for {key}
        @SuppressLint("DiscouragedApi") int ID= resources.getIdentifier( key, "string", context.getPackageName()) ;
        // getIdentifier returns 0 for an unknown name, and this method then gives an empty string
        // rather than throwing.
        if(ID==0)
        {
            return  "";
        }
        else {
            return  resources.getString(ID);
        }
    }
    public  static String get_localeWithNumber(Context context,String key,int nr)
    {
        Log.e("Locale", "Locale key==>" + key);
        final Resources resources= context.getResources();
        // No zero check here; with an unknown key, getString throws Resources.NotFoundException.
        @SuppressLint("DiscouragedApi") int ID= resources.getIdentifier( key, "string", context.getPackageName()) ;

          // nr fills the format argument in the resource text.
          @SuppressLint("Resource") String st=  String.format(resources.getString(ID, nr));
          return  st;

    }
    public  int get_locale_name_Exercise(Context context,int name_exercise)
    {

        @SuppressLint("DiscouragedApi")final int id_exer= context.getResources().getIdentifier ( "exerciseName"+name_exercise , "string", context.getPackageName());


        // Returns the resource ID itself, which is 0 when no such exercise string exists.
        return  id_exer;

    }
    public String get_locale_name_Exercise_string(Context context, int name_exercise)
    {

        @SuppressLint("DiscouragedApi")final int id_exer= context.getResources().getIdentifier ( "exerciseName"+name_exercise , "string", context.getPackageName());
        @SuppressLint("Resource") String st= context.getResources().getString( id_exer);

        return  st;

    }
}
