/*
 * Shows one yoga exercise: it loops a video file from the app's external storage on a SurfaceView,
 * pages through the exercise photos, and shows the localized name and description in a sliding-up
 * panel. onCreate reads the arguments (exercise id, video file name, classes flag) and builds the
 * photo names. onCreateView wires the views, the panel and two mask animations. The surface
 * callbacks create and release the MediaPlayer and size the surface once the video is prepared.
 * The panel's slide offset drives the photo pager's scale and padding, and a back press fades the
 * mask before popping the "frag_video" back stack entry.
 */
package com.ralvodor.yoga.Fragments;

import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.ViewPager_Foto;
import com.ralvodor.yoga.my_class.FotoViewClick;
import com.ralvodor.yoga.my_class.Player_new_extends;
import com.ralvodor.yoga.my_class.Poses_exercise;
import com.ralvodor.yoga.my_class.ScreenResolution;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class Videos_yoga_new extends  Fragment implements SurfaceHolder.Callback,MediaPlayer.OnPreparedListener,FotoViewClick {

    /**
     * Static, so the values from the most recent onCreateView are shared by every instance;
     * wantViewFoto passes them on to the full-screen photo fragment.
     */
    public static String descr_exer;

    public static String name_exer;

    private MediaPlayer mediaPlayer;

    private SurfaceHolder vidHolder;

    private SurfaceView vidSurface;

    String path;

    Poses_exercise func;

    private TextView title;

    private Typeface typeface;

    Button next,back;

    Poses_exercise  item;

    int id_exercise;

    /**
     * Scale factors for the photo pager, recomputed in onPanelSlide as zoom plus slide offset;
     * they start at 1.
     */
    double x = 1,y = 1;

    TextView description_exercise, name_exercise,desc_exerc,exer_name;

    ImageView image_exercise;

    ScrollView scrollView;

    CirclePageIndicator indicator;

    Player_new_extends func_lang;

    SlidingUpPanelLayout slidingPaneLayout;

    ArrayList<String> all_foto;

    ViewPager_Foto adapter_foto;

    ViewPager viewPager;

    float my_dim_header;

    ObjectAnimator animator2;

    /**
     * Last slide offset, kept in the fragment so a recreated view gets the same pager and text
     * padding back.
     */
    double x1 = 0;

    Button swipe_to;

    RelativeLayout header_top;

    Button back_;

    /**
     * Panel state flags: collapsed is false/false, expanded is true/false, anchored is true/true.
     */
    boolean isopened = false;

    boolean isanchor = false;

    /**
     * Base pager scale read from the my_zoom dimen resource; the slide offset is added to it.
     */
    float zoom;

    RelativeLayout text_content;

    Animation animation_fade_in,animation_fade_in_out;

    View mask;

    private FotoViewClick fotoViewClick;

    boolean tabletSize;

    /**
     * When true, onResume keeps the video paused and opens the panel fully.
     */
    boolean is_classes = false;

    boolean anim = true;

    /**
     * Layout modes compared in setVideoLayout; getCurentDevice only ever passes ZOOM or SCALE.
     */
    private   int  VIDEO_LAYOUT_ORIGIN = 0;
    private   int  VIDEO_LAYOUT_SCALE = 1;
    private   int  VIDEO_LAYOUT_STRETCH = 3;
    private   int  VIDEO_LAYOUT_ZOOM = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle mArgs = getArguments();

        // Base folder is <external storage>/Android/data/<package>/video_yoga/; the file name from
        // the arguments is appended below.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"+getActivity().getPackageName() + "/video_yoga/";

        all_foto = new ArrayList<>();

        // The arguments bundle must be present; getInt yields 0 when the key is missing.
        id_exercise  =   mArgs.getInt("id_exercise");

        path  =   path + mArgs.getString("path_video");

        try {
            is_classes = mArgs.getBoolean("is_classes");
        }catch (Exception e){

        }

        func = new Poses_exercise();

        item    =   func.get_my_exercise(getActivity(),id_exercise);

        // Photo names follow "exercise<id>_<index>", e.g. id 7 with 3 photos gives exercise7_0,
        // exercise7_1, exercise7_2.
        for (int i = 0; i <item.number_foto;i++){

            all_foto.add("exercise"+id_exercise+"_"+i);

        }

        func_lang = new Player_new_extends(getContext());

        // The adapter reports photo clicks to this fragment, which opens them in wantViewFoto.
        fotoViewClick = Videos_yoga_new.this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_exercise_video_and_text_new, container, false);

        title   =   rootView.findViewById(R.id.textView4);

        typeface    =   Typeface.createFromAsset(getContext().getAssets(), "fonts/sfBlack.otf");

        title.setTypeface(typeface);

        tabletSize = getResources().getBoolean(R.bool.isTablet);

        // Filled with the raw my_zoom value; it is read as a float into zoom further down.
        TypedValue typedValue = new TypedValue();

        getResources().getValue(R.dimen.my_zoom, typedValue, true);

        vidSurface = rootView.findViewById(R.id.surfView);

        vidHolder = vidSurface.getHolder();

        // The surface callbacks own the player's lifetime: it is created in surfaceCreated and
        // released in surfaceDestroyed.
        vidHolder.addCallback(this);

        vidSurface.setVisibility(View.VISIBLE);

        mask    =   rootView.findViewById(R.id.mask);

        zoom    =   typedValue.getFloat();

        text_content = rootView.findViewById(R.id.text_content);

        exer_name   =   rootView.findViewById(R.id.textView4);

        desc_exerc  =   rootView.findViewById(R.id.textView7);

        name_exer   =   item.nume_exercise;

        descr_exer  =   item.text_exercise;

        exer_name.setText(func_lang.get_locale_name_Exercise_string(id_exercise));

        desc_exerc.setText(func_lang.get_locale("exerciseDescription" + id_exercise));

        swipe_to    =   rootView.findViewById(R.id.swipe_to);

        swipe_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Traced per state: collapsed anchors; expanded collapses; anchored first
               // re-anchors, then the second check expands it.
               if (isopened==false || isanchor==true){
                   slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

               }else slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

               if (isanchor==true && isopened==true) {
                   slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
               }
            }
        });

        viewPager = rootView.findViewById(R.id.view_pager);

        // The adapter is a field, so it survives while the view is destroyed and recreated on the
        // back stack, and it is reused.
        if (adapter_foto == null){
            adapter_foto = new ViewPager_Foto(getActivity(),all_foto,fotoViewClick);
            viewPager.setAdapter(adapter_foto);
        }else viewPager.setAdapter(adapter_foto);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        indicator = rootView.findViewById(R.id.indicator);

        indicator.setViewPager(viewPager);

        indicator.setSnap(true);

        // With zero or one photo the indicator is hidden and sized to 0x0 so it takes no layout
        // space.
        if (all_foto.size()>1) {
            indicator.setVisibility(View.VISIBLE);
        }else {
            indicator.setVisibility(View.INVISIBLE);
            indicator.getLayoutParams().height = 0;
            indicator.getLayoutParams().width = 0;
        }

        name_exercise   =   rootView.findViewById(R.id.name_exercise);

        description_exercise    =   rootView.findViewById(R.id.description);

        image_exercise  =   rootView.findViewById(R.id.image_exercices);

        name_exercise.setText(func_lang.get_locale_name_Exercise_string(id_exercise));

        description_exercise.setText(func_lang.get_locale("exerciseDescription" + id_exercise));

        slidingPaneLayout   =   rootView.findViewById(R.id.sliding_layout);

        // Only drag_layout starts a drag of the panel.
        slidingPaneLayout.setDragView(rootView.findViewById(R.id.drag_layout));

        // Restores the scale and padding from the last slide; on first creation x=y=1 and x1=0, so
        // there is no padding.
        viewPager.setScaleX((float) x);

        viewPager.setScaleY((float) y);

        viewPager.setPadding(0, (int)(x1*50), 0, 0);

        text_content.setPadding(0, (int)(x1*100), 0, 0);

        slidingPaneLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

                // E.g. offset 0.4 adds 0.4 to zoom on both axes and gives padding of 20 px above
                // the pager and 40 px above the text.
                x   =   zoom + slideOffset;

                viewPager.setScaleX((float) x);

                y   =   zoom + slideOffset;

                viewPager.setScaleY((float) y);

                viewPager.setPadding(0, (int)(slideOffset*50), 0, 0);

                text_content.setPadding(0, (int)(slideOffset*100), 0, 0);

                x1  =   slideOffset;
            }

            @Override
            public void onPanelCollapsed(View panel) {

                isopened    =   false;
                isanchor    =   false;

                swipe_to.setBackgroundResource(R.drawable.ic_text);
            }

            @Override
            public void onPanelExpanded(View panel) {

                isopened    =   true;
                isanchor    =   false;

                // Moves the anchor to the fully open position after the first full expansion, so
                // later ANCHORED requests open the panel fully.
                slidingPaneLayout.setAnchorPoint(1.f);

                swipe_to.setBackgroundResource(R.drawable.ic_text_);

            }

            @Override
            public void onPanelAnchored(View panel) {

                isanchor    =   true;
                isopened    =   true;
                swipe_to.setBackgroundResource(R.drawable.ic_text_);
            }

            @Override
            public void onPanelHidden(View panel) {

            }
        });

        scrollView = rootView.findViewById(R.id.my_scroll);

        slidingPaneLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Keeps the scroll view from taking touches that start on the panel; returning
                // false still lets the panel handle them.
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;

            }
        });

        back    =   rootView.findViewById(R.id.back_);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                back_pressed();
            }
        });

        header_top  =   rootView.findViewById(R.id.relativeLayout2);

        my_dim_header   =   getActivity().getResources().getDimension(R.dimen.height_top_panel);


        // Locks the activity to portrait while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);



        animation_fade_in   =   AnimationUtils.loadAnimation(getActivity(),R.anim.animation_new_fade_in);

        animation_fade_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                vidSurface.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mask.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation_fade_in_out   =   AnimationUtils.loadAnimation(getActivity(),R.anim.animation_new_fade_out);

        animation_fade_in_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Removes this fragment together with every entry above "frag_video", but only
                // after the fade-out has finished.
                getFragmentManager().popBackStack("frag_video", FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return rootView;
    }



    @Override
    public void onPause() {

        super.onPause();

        // The player is null when the surface has not been created or has already been destroyed.
        if(mediaPlayer != null) {

            mediaPlayer.pause();

        }
    }


    @Override
    public void onResume() {

        super.onResume();

        // The view must be focusable and focused to receive keys; acting only on ACTION_UP makes
        // one back press trigger back_pressed once.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                    back_pressed();

                    return true;
                }
                return false;
            }
        } );

        // Same padding that onPanelSlide gives at offset 1 (50 and 100 px), with a fixed pager
        // scale of 2.5.
        if (is_classes==true){
            if(mediaPlayer != null)  mediaPlayer.pause();
            slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            viewPager.setScaleX((float) 2.5);
            viewPager.setScaleY((float) 2.5);
            viewPager.setPadding(0, 50, 0, 0);
            text_content.setPadding(0, 100, 0, 0);


        }else {

            if(mediaPlayer != null) {

                mediaPlayer.start();

                Log.e("VideoT"," Video start onResume");

            }

        }

        ((MainYoga_new)getActivity()).bannerAdmob.hideBanner();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Opened from classes, the video stays paused, as onResume leaves it.
        if (is_classes==false) mediaPlayer.start();
    }

    @Override
    public void wantViewFoto(int position) {

        // position indexes all_foto, so it must be below the photo count built in onCreate.
        Bundle bundle = new Bundle();

        Foto_full_screen foto_full_screen = new Foto_full_screen();

        String name_foto = all_foto.get(position);

        bundle.putString("name_foto", name_foto);

        bundle.putString("name_exercise",name_exer);

        bundle.putString("descr_exercise",descr_exer);

        bundle.putInt("id", id_exercise);

        foto_full_screen.setArguments(bundle);

        // Swaps the container's content for the full-screen photo; back returns here through the
        // "frag_full" entry.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, foto_full_screen)
                .addToBackStack("frag_full")
                .commit();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {

            Log.e("VideoT"," Video start SurfaceCreated");

            // Each new surface gets a fresh player; prepare runs synchronously, so the video size
            // is known when getCurentDevice runs. Errors, such as a missing file, are only
            // printed.
            mediaPlayer        = new MediaPlayer();

            mediaPlayer.setDisplay(vidHolder);

            mediaPlayer.setDataSource(path);

            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(this);

            // The video restarts from the beginning each time it ends.
            mediaPlayer.setLooping(true);

            getCurentDevice();
        } catch(Exception e) {

            e.printStackTrace();

        }
    }

    private void getCurentDevice(){

        // Portrait videos on tablets use ZOOM to fill the screen; every other case uses SCALE to
        // fit.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        String startText = "Is ";

        int videoWidth = mediaPlayer.getVideoWidth();

         int videoHeight =   mediaPlayer.getVideoHeight();

        if (isTablet){

             Log.e("Tablet", startText+"tablet");

            if (videoHeight>videoWidth){

                Log.e("Tablet", startText+ "height > width");

                setVideoLayout(VIDEO_LAYOUT_ZOOM);
            }else {

                setVideoLayout(VIDEO_LAYOUT_SCALE);

                Log.e("Tablet", startText+ "height < width");
            }
        }else {

            Log.e("Tablet", startText+"phone");

            setVideoLayout(VIDEO_LAYOUT_SCALE);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // Sizes the video surface against the screen according to the layout mode
    public void setVideoLayout(int layoutMode){

        int screenWidth = 0;

        int screenHeight = 0;

        // Both sizes are 0 until the video size is known, and the check below then leaves the
        // layout unchanged.
        int videoWidth = mediaPlayer.getVideoWidth();

        int videoHeight =   mediaPlayer.getVideoHeight();

        ViewGroup.LayoutParams lp = vidSurface.getLayoutParams();

        Pair<Integer, Integer> res = ScreenResolution.getResolution(getActivity());

        screenWidth = res.first;

        screenHeight = res.second;

        // Example: a 1080x1920 screen (0.5625) and a 1920x1080 video (about 1.778). SCALE gives
        // 1080x607, fitting the width. ZOOM gives 3413x1920, filling the height and overflowing
        // the width.
        float surfaceAspectRatio = (float)screenWidth / screenHeight;
        if (videoHeight > 0 && videoWidth > 0){
            float videoAspectRatio = (float)videoWidth / videoHeight * 1;
            // ORIGIN keeps the native size only if the video is smaller than the screen; otherwise
            // it falls through to the fitting branch.
            if (VIDEO_LAYOUT_ORIGIN == layoutMode && videoWidth < screenWidth && videoHeight < screenHeight) {
                lp.width    = (int) (videoHeight * videoAspectRatio);
                lp.height   = videoHeight;
            } else if(layoutMode == VIDEO_LAYOUT_ZOOM) {
                // Takes the larger fit, so the surface covers the screen on both axes.
                lp.width = surfaceAspectRatio > videoAspectRatio ? screenWidth : (int)(screenHeight * videoAspectRatio);
                lp.height = surfaceAspectRatio < videoAspectRatio ? screenHeight : (int)(screenWidth / videoAspectRatio);
            } else {
                boolean stretch = VIDEO_LAYOUT_STRETCH == layoutMode;
                // Takes the smaller fit so the whole frame is visible; STRETCH uses the full
                // screen on both axes and ignores the aspect ratio.
                lp.width = (stretch || surfaceAspectRatio < videoAspectRatio) ? screenWidth : (int)(screenHeight * videoAspectRatio);
                lp.height = (stretch || surfaceAspectRatio > videoAspectRatio) ? screenHeight : (int)(screenWidth / videoAspectRatio);
            }
            vidSurface.setLayoutParams(lp);
            // The buffer keeps the video's own resolution, and the surface scales it to the layout
            // size.
            vidHolder.setFixedSize(videoWidth,videoHeight);
        }
    }


    @Override
    public Animation onCreateAnimation (int transit, boolean enter, int nextAnim){

        Log.e("Animation","Exercise Video Status animation==enter=>"+enter+" , anim==>");

        // Exit transitions get no animation; on enter the mask fades in and reveals the video
        // surface.
        if(enter == false) {

            return null;
        }
       if (enter==true){

           mask.startAnimation(animation_fade_in);

       }
        return null;
   }


   public void back_pressed(){

       // A fully expanded panel is collapsed before the fade; an anchored or collapsed one is left
       // as it is.
       if (isopened==true && isanchor==false) {
           slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
       }
       finishLifeFragment();
   }

   private void finishLifeFragment() {

       // The mask is shown before the fade-out, and onAnimationEnd then pops the fragment.
       mask.setVisibility(View.VISIBLE);

       mask.startAnimation(animation_fade_in_out);

   }

}
