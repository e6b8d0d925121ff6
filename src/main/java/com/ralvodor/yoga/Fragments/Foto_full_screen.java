/*
 * Shows one exercise's photo full screen with its localized name and description. onCreate reads
 * the photo name and exercise id from the arguments and builds the Player_new_extends language
 * helper. onCreateView loads the image from assets into a zoomable view and fills the texts
 * through that helper. Tapping the image or the back button pops the back stack through the entry
 * named frag_full.
 */
package com.ralvodor.yoga.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Player_new_extends;

public class Foto_full_screen extends Fragment {

	private   Typeface typeface;
	private TextView title;
	Button back;

	String name_foto,name_exercise, descr_exercise;
    TextView exer_name, desc_exerc;
    int id_exercise;
    Player_new_extends func_lang;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before creation; with none, getArguments returns null and the
		// reads below fail.
		Bundle args = getArguments();
		name_foto=args.getString("name_foto");
		name_exercise=args.getString("name_exercise");
		descr_exercise=args.getString("descr_exercise");
		id_exercise=args.getInt("id");


		func_lang = new Player_new_extends(getContext());
	}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.foto_full, container, false);
        SubsamplingScaleImageView imageView = v.findViewById(R.id.imageView);
        // Photos are looked up in assets by name, so name_foto squat maps to
        // prev_exerc_img/squat.jpg.
        imageView.setImage(ImageSource.asset("prev_exerc_img/"+name_foto+".jpg"));
       
        title=v.findViewById(R.id.textView4);
		typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/sfBlack.otf");
		title.setTypeface(typeface);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_pressed();
            }
        });



        // Same view as title, so the localized name shows in the sfBlack font set above.
        exer_name =v. findViewById(R.id.textView4);
        desc_exerc =v. findViewById(R.id.textView7);
        exer_name.setText(func_lang.get_locale_name_Exercise_string(id_exercise));
        // The description key is built from the id, so id 12 looks up exerciseDescription12.
        desc_exerc.setText(func_lang.get_locale("exerciseDescription"+id_exercise));


        back=v.findViewById(R.id.back_);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_pressed();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    public void back_pressed() {
       // The inclusive pop also removes the frag_full entry itself, returning to the screen shown
       // before this one was added.
       getFragmentManager().popBackStack("frag_full", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

}
