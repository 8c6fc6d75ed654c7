/*
 * Displays a magazine as swipeable, zoomable full-screen pages with a horizontal thumbnail strip
 * kept in step with the pager. onCreate reads the folder name and source flag from the intent and
 * builds one path per listed file. It feeds the same ordered paths to the pager adapter and the
 * thumbnail adapter, so a thumbnail index equals a page index. Tapping a thumbnail moves the
 * pager, and selecting a page scrolls the strip; tapping a page hides or shows the toolbar and
 * strip together, and Back first restores them before leaving. With no folder name or no file
 * list, a warning dialog is shown and the activity finishes.
 */
package com.quanevo.mobile.magazine.webp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.magazine.FileUriUtils;
import com.quanevo.mobile.magazine.MagazineFiles;
import com.quanevo.mobile.magazine.RecyclerItemClickListener;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dynatrace.android.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pages.util.PageListUtils;

public class ShowMagazineActivity extends BaseActivity {

    // UI references.
    private ViewPager viewPager;
    private RecyclerView thumbnailsView;
    private RelativeLayout thumbnailsLayout;


    /**
     * Both lists are filled in the same loop with equal entries in the same order; the pager
     * adapter reads pagePaths directly, so the list must be filled before the adapter is set.
     */
    private ArrayList<String> pagePaths;
    private ArrayList<String> thumbPaths;
    public String folderName = "";
    private boolean loadFromAsset;
    private String title;
    private  GalleryPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        // Every lifecycle override here calls its matching Callback hook before the super call.
        Callback.onCreate(this);
        super.onCreate(savedInstanceBundle);

        // Set View
        setContentView(R.layout.activity_ulisse);

        thumbnailsLayout = (RelativeLayout) findViewById(R.id.thmbnailsLayout);
        thumbnailsView = (RecyclerView) findViewById(R.id.thumbnailsView);

        viewPager = (ViewPager) findViewById(R.id.pager);

        pagePaths = new ArrayList<>();
        thumbPaths = new ArrayList<>();
        folderName = getIntent().getStringExtra("FOLDERNAME");
        title = getIntent().getStringExtra("title");

        // onResume reads title again for the toolbar, so this default shows there too.
        if (title == null) title = "Magazine";

        loadFromAsset = getIntent().getBooleanExtra("load_from_asset", false);

        if (folderName != null) {
            List<File> webpFiles;
            if(loadFromAsset){
                webpFiles = MagazineFiles.listGriffFiles(this, folderName);
            }else {
                webpFiles = MagazineFiles.listWebpFiles(folderName);
            }
            if (webpFiles != null) {
                // Only the first listed file's name is used: its underscore-separated prefix is
                // the template for every page, e.g. a first file "ab_cd_001.p1.webp" gives
                // fileSplit = ["ab", "cd", "001.p1.webp"].
                String[] fileSplit = webpFiles.get(0).getName().split("_");
                // Paths are rebuilt from the index, not taken from the listed files, so only the
                // file count and the first name matter; numbering is 1-based and zero-padded to
                // three digits.
                for (int i = 0; i < webpFiles.size(); i++) {
                    String path;
                    if(loadFromAsset){
                        // Asset example: folderName "m" and i = 0 give "m/griffair_001.webp".
                        path = String.format("%s/%s_%03d.webp", folderName, "griffair", i + 1);
                    }else {
                        // With the split above, folderName "m" and i = 11 give
                        // "m/ab_cd_012.p1.webp".
                        path = String.format("%s/%s_%s_%03d.p1.webp", folderName, fileSplit[0], fileSplit[1], i + 1);
                    }
                    pagePaths.add(path);
                    thumbPaths.add(path);
                }

                // Called once on the filled pagePaths, before the pager adapter that reads them is
                // created; thumbPaths is a separate list and is not passed.
                PageListUtils.prepare(pagePaths);

                thumbnailsView.setAdapter(new ThumbnailAdapter(this, thumbPaths));
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                thumbnailsView.setLayoutManager(mLayoutManager);
                // The reported adapter position is also the pager index, because both lists share
                // the same order.
                thumbnailsView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> scrollToPage(view, position)));

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the strip in step when the user swipes; together with scrollToPage
                        // the sync runs both ways.
                        thumbnailsView.smoothScrollToPosition(position);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });

                pagerAdapter = new GalleryPagerAdapter(this);
                viewPager.setAdapter(pagerAdapter);
                // Keeps two pages on each side of the current one instantiated, so up to five page
                // bitmaps can be held at once.
                viewPager.setOffscreenPageLimit(2);
            } else {
                showNoImagesDialog();
            }
        } else {
            showNoImagesDialog();
        }
    }

    private void scrollToPage(View view, int position) {
        // Animated jump; the resulting page selection also scrolls the strip to the same position.
        viewPager.setCurrentItem(position, true);
    }

    private void showNoImagesDialog() {
        new CustomAlertDialog(this,
                "",
                "dialog_mode_single_ok",
                getResources().getString(R.string.generic_warning),
                getResources().getString(R.string.no_images_magazine),
                new DatePickerCallback() {
                    @Override
                    public void onDialogShown(Dialog dialog) {
                        // finish() is requested as soon as the dialog is shown, not when it is
                        // dismissed.
                        finish();
                    }

                    @Override
                    public void onDialogHidden(Dialog dialog) {
                    }
                }).show();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
        // Toolbar
        setActionBarWithButtons(title, null, "",
                null, true, false, null, view -> {
                    Callback.onClick_ENTER(view);
                    onBackClicked(view);
                    Callback.onClick_EXIT();
                });
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // toolbar is inherited from BaseActivity. While the controls are hidden, Back only shows
        // the toolbar and strip again; a second Back leaves normally.
        if (toolbar.getVisibility() == View.VISIBLE)
            super.onBackPressed();
        else {
            toolbar.setVisibility(View.VISIBLE);
            thumbnailsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    /**
     * Adapting class of views  to show in ViewPager Widget
     */
    class GalleryPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

          public GalleryPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          }

        @Override
        public int getCount() {
            return pagePaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;

                // Inflated without attaching and then added explicitly, so the same view can be
                // returned as the page key that isViewFromObject compares.
                view = inflater.inflate(R.layout.pager_gallery_item, container, false);
                container.addView(view);
                final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.image);

                Uri imageUri = FileUriUtils.toUri(pagePaths.get(position));
                // Caps zoom on this page at a scale of 6.
                imageView.setMaxScale(6);
                // Glide decodes the URI to a Bitmap asynchronously; displayBitmap then wraps it in
                // an ImageSource and hands it to the zoomable view.
                Glide
                        .with(context)
                        .asBitmap()
                        .load(imageUri)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                displayBitmap(resource,transition);
                            }
                            public void displayBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                                ImageSource bitmap = ImageSource.bitmap(resource);
                                imageView.setImage(bitmap);
                            }


                        });

                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Callback.onClick_ENTER(v);
                        toggleControls(v);
                        Callback.onClick_EXIT();
                    }

                });

                return view;

        }

        private void toggleControls(View v) {
            // The toolbar's visibility decides the new state and the strip is set to match, so the
            // two move together.
            if (toolbar.getVisibility() == View.GONE) {
                toolbar.setVisibility(View.VISIBLE);
                thumbnailsLayout.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
                thumbnailsLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the view that instantiateItem added to the container for this position.
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // instantiateItem returns the page view itself, so an identity comparison identifies
            // the page.
            return v == obj;
        }
    }

}
