/*
 * Lists every nutrition plan and routes the user either to one day's meals or to a subscription
 * screen. onCreate loads all the plans and registers this fragment as both the day-selection
 * callback and the purchase callback. onCreateView builds the adapter from those fields.
 * onViewCreated then tells the adapter whether the user has premium, so the adapter must already
 * exist at that point. selectedDay pushes Fragment2_MealsForOneDay under the back stack name that
 * its own back button pops. goPurchase picks a subscription screen from
 * Constants.SUBSCRIPTION_TYPE.
 */
package com.ralvodor.yoga.nutrition;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.nutrition.adapter.Fragment2_NutritionPlansWeightRecycler;
import com.ralvodor.yoga.nutrition.callbacks.SelectedDayMealsResponse;
import com.ralvodor.yoga.nutrition.callbacks.ToPurchaseNutrition;
import com.ralvodor.yoga.nutrition.model.NutrionPlansWeight;
import com.ralvodor.yoga.nutrition.service.GetterNutritionPlansWeight;
import com.ralvodor.yoga.upgrade.UltimateSubscribe;
import com.ralvodor.yoga.upgrade.SubscriptionWorkout_new;

import java.util.ArrayList;

public class Fragment2_NutritionPlansWeight extends Fragment implements SelectedDayMealsResponse,ToPurchaseNutrition {


    private LinearLayoutManager mLayoutManager;

    boolean anim = true;
    boolean intrare = false;

    TextView categ_name;
    SelectedDayMealsResponse giveDaySelected;
    /**
     * Set to this in onCreate; the adapter calls goPurchase through it.
     */
    private ToPurchaseNutrition isReadyPurchase;
    Fragment2_NutritionPlansWeightRecycler adapterPlans;
    ImageButton back;
    Typeface typeface;
    RecyclerView listNutrition;
    ArrayList<NutrionPlansWeight> plans;
    public Fragment2_NutritionPlansWeight() {

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        // With a null parent, layout_* attributes on the inflated root are ignored.
        v=inflater.inflate(R.layout.fragment2_nutrition_plans_weight, null);

        back = v.findViewById(R.id.back_guides);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anim = true;
                // Pops inclusively back to the transaction named "frag2_dificulty", which leaves
                // this list screen.
                getFragmentManager().popBackStack("frag2_dificulty",FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
        });

        listNutrition = v.findViewById(R.id.list_nutritions);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        listNutrition.setLayoutManager(mLayoutManager);
        // Both callbacks are this fragment; plans was filled in onCreate, which runs before
        // onCreateView.
        adapterPlans = new Fragment2_NutritionPlansWeightRecycler(getContext(),plans,giveDaySelected,isReadyPurchase);
        listNutrition.setAdapter(adapterPlans);

        return v;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        giveDaySelected = this;
        isReadyPurchase = this;

        plans = new ArrayList<>();
        GetterNutritionPlansWeight getNutPlan =new GetterNutritionPlansWeight(getContext());
        // All plans are copied into a new list once, when the fragment is created.
        plans.addAll(getNutPlan.getAllNutritionPlans());
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Runs after onCreateView has created adapterPlans; isPremium is read only here, so a
        // later change to it is not shown until the view is created again.
        adapterPlans.setPurchased(Constants.isPremium);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void selectedDay(int day) {
        Fragment2_MealsForOneDay fragment =null;
        Bundle conData=null;
        FragmentTransaction ft;

        anim = false;

        conData = new Bundle();
        fragment = new Fragment2_MealsForOneDay();

        ft = getFragmentManager().beginTransaction();

        // Fragment2_MealsForOneDay.onCreate reads this "day" value to load its meals and plan.
        conData.putInt("day", day);
        fragment.setArguments(conData);

        // The name "frag2_days_meals" is what the meals screen's back button pops inclusively.
        ft.replace(R.id.fragment, fragment).addToBackStack("frag2_days_meals").commit();
    }

    @Override
    public void goPurchase() {
        // The screen depends on Constants.SUBSCRIPTION_TYPE: 4 gives UltimateSubscribe; below 3
        // gives SubscriptionWorkout_new with a "typeSubscribe" argument; 3 and anything above 4 give
        // SubscriptionWorkout_new.
        if(Constants.SUBSCRIPTION_TYPE==4 ){
            Bundle conData=null;
            FragmentTransaction ft;
            UltimateSubscribe fragmentSub;

            conData = new Bundle();
            fragmentSub = new UltimateSubscribe();

            ft = getFragmentManager().beginTransaction();

            // UltimateSubscribe receives an empty argument bundle.
            fragmentSub.setArguments(conData);

            ft.replace(R.id.fragment, fragmentSub).addToBackStack("frag_subscribe").commit();
        }else if(Constants.SUBSCRIPTION_TYPE<3) {
            Bundle conData=null;
            FragmentTransaction ft;
            SubscriptionWorkout_new fragmentSub;

            conData = new Bundle();
            fragmentSub = new SubscriptionWorkout_new();

            ft = getFragmentManager().beginTransaction();
            // The subscription type string comes from Constants.witchSubscribe().
            conData.putString("typeSubscribe",Constants.witchSubscribe());
            fragmentSub.setArguments(conData);

            ft.replace(R.id.fragment, fragmentSub).addToBackStack("frag_dificulty").commit();
        }else {
            // This branch passes no arguments to SubscriptionWorkout_new.
            SubscriptionWorkout_new fragmentSub24 = new SubscriptionWorkout_new();
            FragmentTransaction ft = getFragmentManager().beginTransaction();


            ft.replace(R.id.fragment, fragmentSub24).addToBackStack("frag_dificulty").commit();
        }
    }


}
