/*
 * Builds a seven-day week starting on Monday and publishes it through LiveData the screen
 * observes, together with today's index and name, and fetches the weather in the background. init
 * must run before buildPlans, which fills the private week and weekExercises lists. loadData then
 * publishes those lists, so calling it before buildPlans hands out empty lists. buildPlans,
 * loadData and requestWeather call setValue, so they belong on the main thread, while the weather
 * thread only uses postValue.
 */
package com.ralvodor.yoga.Fragments.plans;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvodor.yoga.my_class.Classes_exercise;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Scanner;

import datasource.ExerciseDataSource;
import dayinfo.Day;
import model.Exercise;

/**
 * The weekly plan: seven days from Monday for one level, today's place and name, and the weather
 * at a place asked from Constants.url_weather.
 */
public class PlansViewModel extends AndroidViewModel {
    /**
     * Exposed as a public field, unlike the other values, which leave only through read-only
     * LiveData getters.
     */
    public final MutableLiveData<Boolean> weatherLoading = new MutableLiveData<>();
    private final MutableLiveData<Integer> currentDay = new MutableLiveData<>();
    private final MutableLiveData<String> dayName = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Day>> days = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ArrayList<Exercise>>> exercises = new MutableLiveData<>();
    private final MutableLiveData<String> weatherIcon = new MutableLiveData<>();
    private final MutableLiveData<String> temperature = new MutableLiveData<>();
    private final MutableLiveData<Boolean> weatherError = new MutableLiveData<>();
    private ExerciseDataSource dataSource;
    private int idType;
    private ArrayList<Boolean> trainingDays;
    private Locale locale;
    private ArrayList<Day> week = new ArrayList<>();
    private ArrayList<ArrayList<Exercise>> weekExercises = new ArrayList<>();

    public PlansViewModel(Application application) {
        super(application);
    }

    /** idType is the level; trainingDays says, from Monday on, which days are trained. The plan keeps no preferences of its own. */
    public void init(ExerciseDataSource dataSource, int idType, ArrayList<Boolean> trainingDays, PrefsUtilsWtContext pref, Locale locale) {
        this.dataSource = dataSource;
        this.idType = idType;
        this.trainingDays = trainingDays;
        this.locale = locale;
    }

    /** Trained days take the level's classes in turn; the others are rest days without a class or poses. */
    public void buildPlans() {
        ArrayList<Classes_exercise> classes = new Classes_exercise().get_all_Classes(getApplication());
        Calendar calendar = Calendar.getInstance(locale);
        dayName.setValue(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale));
        // Maps Calendar's Sunday=1 to Saturday=7 numbering onto a Monday-based index: Monday (2)
        // gives (2+5)%7 = 0, and Sunday (1) gives 6. It is read before the loop moves the calendar
        // to other days.
        currentDay.setValue((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        week = new ArrayList<>();
        weekExercises = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            // Turns the Monday-based d into Calendar's numbering: d=0 gives 2 (Monday), d=5 gives
            // 7 (Saturday), and d=6 wraps to 1 (Sunday).
            calendar.set(Calendar.DAY_OF_WEEK, (d + 1) % 7 + 1);
            String name = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale);
            // The class follows the day index, not the count of trained days. With three classes,
            // Thursday gets the first class again even if an earlier day is a rest day. An empty
            // class list throws ArithmeticException here.
            Classes_exercise item = classes.get(d % classes.size());
            // trainingDays needs at least seven entries, or get throws IndexOutOfBoundsException.
            boolean trained = trainingDays.get(d);
            week.add(new Day(trained ? item.id_classes : 0, name, (trained ? item.image : "rest") + ".png"));
            weekExercises.add(trained ? dataSource.getExercises(item.id_classes, idType) : new ArrayList<>());
        }
    }

    /** Hands the built week to the screen: the poses first, then the days. */
    public void loadData() {
        exercises.setValue(weekExercises);
        days.setValue(week);
    }

    /** Asks the weather service in the background; its condition names the icon "weather_<condition>". */
    public void requestWeather(double lat, double lon) {
        weatherLoading.setValue(true);
        new Thread(() -> {
            try (InputStream in = new URL(Constants.url_weather + "?lat=" + lat + "&lon=" + lon).openStream()) {
                // The "\\A" delimiter makes the Scanner return the whole body as one token, which
                // is then parsed as a JSON object.
                JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                weatherIcon.postValue("weather_" + answer.getString("condition"));
                // A temperature of 21.6 rounds to 22 and shows as "22°".
                temperature.postValue(Math.round(answer.getDouble("temperature")) + "°");
            } catch (Exception e) {
                // Any failure lands here, from the connection to a missing "condition" or
                // "temperature" key. An icon already posted before the failure stays.
                weatherError.postValue(true);
            }
            // Posted whether or not the request failed, so the loading state always ends.
            weatherLoading.postValue(false);
        }).start();
    }

    public LiveData<Integer> getCurrentDay() {
        return currentDay;
    }

    public LiveData<String> getDayName() {
        return dayName;
    }

    public LiveData<ArrayList<Day>> getDays() {
        return days;
    }

    public LiveData<ArrayList<ArrayList<Exercise>>> getExercises() {
        return exercises;
    }

    public LiveData<String> getWeatherIcon() {
        return weatherIcon;
    }

    public LiveData<String> getTemperature() {
        return temperature;
    }

    public LiveData<Boolean> getWeatherError() {
        return weatherError;
    }
}
