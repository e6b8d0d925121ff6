/*
 * Tests the SQLite-backed data classes directly, without any screen: poses, class types,
 * playlists, nutrition plans, history, custom workouts and the device id. Before each test,
 * createDatabases builds the main, extra and nutrition databases and requires that each one was
 * newly created, so every test starts from fresh data. Playlist checks compare lists of video
 * codes made by the videos helper. The history and custom workout tests write through the same
 * classes they then read back with.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.yoga.Database.DataBase;
import com.ralvodor.yoga.customWorkout.CreateTableCustomWorkout;
import com.ralvodor.yoga.customWorkout.CustomWorkout;
import com.ralvodor.yoga.extra.service.ClassesExerciseExtra;
import com.ralvodor.yoga.extra.sqlLite.DataBaseYogaExtra;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Classes_exercise;
import com.ralvodor.yoga.my_class.History_Get;
import com.ralvodor.yoga.my_class.Poses_exercise;
import com.ralvodor.yoga.nutrition.db.DatabaseNutrition;
import com.ralvodor.yoga.nutrition.model.MealPrepare;
import com.ralvodor.yoga.nutrition.service.GetterMealPrepare;
import com.ralvodor.yoga.nutrition.service.GetterNutritionPlansWeight;
import com.ralvodor.yoga.util.SecDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private Context context;

    @Before
    public void createDatabases() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // True means the database was created by this call; a second call returns false, as
        // databasesAreCreatedOnce checks.
        assertTrue(new DataBase(context).createDataBase());
        assertTrue(new DataBaseYogaExtra(context).createDataBase());
        assertTrue(new DatabaseNutrition(context).createDataBase());
    }

    private static List<String> videos(List<Classes_Workout> list) {
        List<String> names = new ArrayList<>();
        for (Classes_Workout w : list) names.add(w.repeaty);
        return names;
    }

    @Test
    public void databasesAreCreatedOnce() throws Exception {
        assertFalse(new DataBase(context).createDataBase());
        assertFalse(new DataBaseYogaExtra(context).createDataBase());
        assertFalse(new DatabaseNutrition(context).createDataBase());
        // Ten poses are listed.
        assertEquals(10, new Poses_exercise().getAll_exercise(context).size());
    }

    @Test
    public void poseListSkipsHiddenPosesAndNumbersByName() {
        ArrayList<Poses_exercise> poses = new Poses_exercise().getAll_exercise(context);
        // Poses come sorted by name, so Bridge is first with count 1, and no pose starting with
        // Crow is listed.
        assertEquals("Bridge", poses.get(0).nume_exercise);
        assertEquals(1, poses.get(0).count_exercise);
        for (Poses_exercise p : poses) assertFalse(p.nume_exercise.startsWith("Crow"));
        Poses_exercise tree = new Poses_exercise().get_my_exercise(context, 5);
        assertEquals("Tree Pose", tree.nume_exercise);
        assertEquals(2, tree.number_foto);
        // An unknown id gives an empty pose with id 0, not null.
        assertEquals(0, new Poses_exercise().get_my_exercise(context, 99).id_exercise);
    }

    @Test
    public void classCategoriesJoinLevelsExtrasAndNutrition() {
        ArrayList<Classes_exercise> types = new Classes_exercise().get_all_Type_Classes(context);
        assertEquals(7, types.size());
        assertEquals("Beginner", types.get(0).class_name);
        // Ids are not positions: the fourth type has id 4, but the seventh has id 14.
        assertEquals("quick_yoga_fix", types.get(3).class_name);
        assertEquals(4, types.get(3).id_classes);
        assertEquals(14, types.get(6).id_classes);
        assertEquals(3, new Classes_exercise().get_all_Classes(context).size());
    }

    @Test
    public void playlistExpandsEachRepeatKind() {
        ArrayList<Classes_Workout> list = new Classes_Workout(context).get_all_exercise(1, 1);
        // Each pose appears once per side: 3_0 and 3_1 come one after the other, while the two
        // sides of 4 and 8 interleave as 4_0, 8_0, 4_1, 8_1.
        assertEquals(Arrays.asList("1_0", "3_0", "3_1", "4_0", "8_0", "4_1", "8_1", "5_0",
                "2_0", "6_0", "2_1", "6_1", "10_0"), videos(list));
        assertEquals(21, list.get(0).time);
        assertEquals(28, list.get(2).time);
        Classes_Workout last = list.get(list.size() - 1);
        // The last entry, 10_0, has breath 0 and time_min 2.
        assertEquals(0, last.breath);
        assertEquals(2, last.time_min);
        assertEquals(15, last.count_exercise);
    }

    @Test
    public void classLengthCountsSidesAndMinutes() {
        ArrayList<Classes_Workout> sums = new Classes_Workout(context)
                .get_all_count_exercise(1, new ArrayList<>(Arrays.asList("Balance", "Strength", "Flexibility")));
        assertEquals(3, sums.size());
        assertEquals("Balance", sums.get(0).name_type);
        assertEquals(13, sums.get(0).number_exercise);
        // The expected total is written as 72 * 5 + 120, which is 480.
        assertEquals(72 * 5 + 120, sums.get(0).breath);
    }

    @Test
    public void extraPlaylistUsesExerciseEightTwiceAndExtraVideoTimes() {
        ClassesExerciseExtra extra = new ClassesExerciseExtra(context);
        // Exercise 8 appears twice with the same code, while 1 and 3 interleave their sides.
        assertEquals(Arrays.asList("5_0", "8_0", "8_0", "1_0", "3_0", "1_1", "3_1", "10_0"),
                videos(extra.getAllExercise(4, 3)));
        assertEquals(Arrays.asList("4", "5", "6"), extra.getAllImage());
        Classes_Workout balance = extra.get_all_count_exercise(4, "levelAdvancedKey");
        assertEquals(8, balance.number_exercise);
        // Here the expected total is 56 * 5 + 180, which is 460.
        assertEquals(56 * 5 + 180, balance.breath);
    }

    @Test
    public void aClassEndingInTwoSidedPosesKeepsThem() {
        // Without their closing timed pose, these classes end with poses played on both sides.
        SQLiteDatabase main = new DataBase(context).getWritableDatabase();
        main.delete("guides_classes", "id=?", new String[]{"8"});
        // Each database is closed before the getters below open it again.
        main.close();
        SQLiteDatabase extra = new DataBaseYogaExtra(context).getWritableDatabase();
        extra.delete("guides_classes", "id=?", new String[]{"5"});
        extra.close();
        // Without those rows, both playlists lose only their final 10_0, and the two-sided poses
        // before it stay in place.
        assertEquals(Arrays.asList("1_0", "3_0", "3_1", "4_0", "8_0", "4_1", "8_1", "5_0",
                "2_0", "6_0", "2_1", "6_1"), videos(new Classes_Workout(context).get_all_exercise(1, 1)));
        assertEquals(Arrays.asList("5_0", "8_0", "8_0", "1_0", "3_0", "1_1", "3_1"),
                videos(new ClassesExerciseExtra(context).getAllExercise(4, 3)));
    }

    @Test
    public void nutritionPlanDaysAndMeals() {
        assertEquals(7, new GetterNutritionPlansWeight(context).getAllNutritionPlans().size());
        assertEquals("nutritionDay3Title", new GetterNutritionPlansWeight(context).getOneNutritionPlans(3).title);
        // A day past the seven plans gives null.
        assertNull(new GetterNutritionPlansWeight(context).getOneNutritionPlans(9));
        ArrayList<MealPrepare> meals = new GetterMealPrepare(context).getMealsForOneDay(2);
        assertEquals(3, meals.size());
        assertEquals("meal2Name", meals.get(0).nameMeal);
        // Looking a meal up by its id leads back to day 2 and its ingredients.
        MealPrepare meal = new GetterMealPrepare(context).getMealSpecificDay(meals.get(0).id);
        assertEquals(2, meal.day);
        assertEquals("meal2Ingredients", meal.ingredients);
    }

    @Test
    public void historyIsWrittenAndReadBack() throws Exception {
        History_Get history = new History_Get();
        // An empty history gives 0, and the first insert gets id 1.
        assertEquals(0, history.getLastHistoryId(context));
        history.insertNewHistory(context, 5, 1, 2);
        int id = history.getLastHistoryId(context);
        assertEquals(1, id);
        history.insertHistoryData(context, id, "Tree Pose", 1, 2, 5, "30");
        assertTrue(history.historyExists(context, 5, 1, 2));
        assertFalse(history.historyExists(context, 6, 1, 2));
        // The update is keyed by the same three numbers as the insert; the stored string 45 is
        // then read back as the number 45.
        history.updateHistoryData(context, "45", 5, 1, 2);
        assertEquals(45, history.get_current_exercise_update(context, 5, 1, 2));
        String today = history.get_historyDistinct(context).get(0);
        History_Get record = history.get_all_exercise_to_history(context, today).get(0);
        assertEquals("Tree Pose", record.exercise_name);
        assertEquals("45", record.time_done);
        // Deleting by date removes both the day and its records.
        history.delete_History_date(context, today);
        assertTrue(history.get_historyDistinct(context).isEmpty());
        assertTrue(history.get_all_exercise_to_history(context, today).isEmpty());
    }

    @Test
    public void customWorkoutsAreSavedOrderedAndRenamed() {
        boolean[] verified = {false};
        // The callback has already run when the next line checks it.
        new CreateTableCustomWorkout(context).isExistCustomTable(() -> verified[0] = true);
        assertTrue(verified[0]);
        CustomWorkout custom = new CustomWorkout(context);
        // Null while no custom workout is stored.
        assertNull(custom.getLastWorkout());
        custom.saveCustomWorkout(new CustomWorkout(0, "Morning's flow", 0, "cover1"));
        custom.saveCustomWorkout(new CustomWorkout(0, "Evening", 0, "cover2"));
        CustomWorkout last = custom.getLastWorkout();
        assertEquals("Evening", last.name);
        // The id 0 passed in is not kept: the saved workout gets its own id, and the second one
        // saved has order 2.
        assertEquals(2, last.orderList);
        custom.updateNameWorkout(last.id_workout, "Night");
        // getAllCustom lists the newer workout first, so index 1 is the older one, and only the
        // renamed Night remains.
        custom.deleteCustomWorkout(custom.getAllCustom().get(1).id_workout);
        assertEquals(1, custom.getAllCustom().size());
        assertEquals("Night", custom.getAllCustom().get(0).name);
    }

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        String id = SecDevice.getUUID(context);
        // Thirty-six characters, the length of a UUID string, and the same value on a second call.
        assertEquals(36, id.length());
        assertEquals(id, SecDevice.getUUID(context));
    }
}
