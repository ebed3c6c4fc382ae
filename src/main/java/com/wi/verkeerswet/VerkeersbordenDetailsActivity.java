/*
 * Pages through the road signs, one per page, with previous and next buttons and a banner ad. The
 * selected index is kept both in a stored preference and in RoadSignCatalog. The buttons move the
 * catalog and then read the stored index to move the pager, while a swipe hands the pager position
 * straight to the catalog. After either kind of move, the action bar subtitle shows the overall
 * read percentage, and each button is shown or hidden depending on whether a neighbour exists.
 * BordFragment builds each page from arguments filled in by BordenPagerAdapter.
 */
package com.wi.verkeerswet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.quiz.data.RoadSignCatalog;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.utils.PreferenceHelper;

import java.io.IOException;
import java.io.InputStream;

public class VerkeersbordenDetailsActivity extends AppCompatActivity
{
    private BordenPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private Button previousButton;
    private Button nextButton;
    private PublisherAdView adView;

    private void goToNext()
    {
        // updateCurrentPage reads the page index from the preference, not from the catalog, so the
        // pager moves only as far as nextSubChapter changed that stored value.
        RoadSignCatalog.getInstance(this).nextSubChapter();
        updateCurrentPage();
    }

    private void goToPrevious()
    {
        RoadSignCatalog.getInstance(this).previousSubChapter();
        updateCurrentPage();
    }

    private void updateCurrentPage()
    {
        // Defaults to page 0 when nothing is stored. A smooth setCurrentItem to a different page
        // also fires onPageSelected below.
        int selectedPageIndex = PreferenceHelper.getInt(this, R.string.key_selected_borden_sub_chapter_index, 0);
        viewPager.setCurrentItem(selectedPageIndex, true);
        updateTitleAndProgress();
        updateNavigationButtons();
    }

    private void updateNavigationButtons()
    {
        RoadSignCatalog catalog = RoadSignCatalog.getInstance(this);
        int subChapterIndex = PreferenceHelper.getInt(this, R.string.key_selected_borden_sub_chapter_index, 0);
        // The stored index is selected first so that hasPreviousSubChapter and hasNextSubChapter
        // answer for the page now shown. INVISIBLE rather than GONE keeps each button's space, so
        // the other button does not shift.
        catalog.selectSubChapter(subChapterIndex);

        if (catalog.hasPreviousSubChapter())
        {
            previousButton.setVisibility(View.VISIBLE);
        } else
        {
            previousButton.setVisibility(View.INVISIBLE);
        }

        if (catalog.hasNextSubChapter())
        {
            nextButton.setVisibility(View.VISIBLE);
        } else
        {
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    private void updateTitleAndProgress()
    {
        RoadSignCatalog catalog = RoadSignCatalog.getInstance(this);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is used unchecked, so this relies on setSupportActionBar having run
        // in onCreate first.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.verkeersborden);

        // Formats with one decimal in the default locale: 12.34 becomes "12.3% gelezen", and in a
        // locale with a decimal comma it becomes "12,3% gelezen".
        String progress = String.format("%.1f", catalog.getOverallProgress()) + "% gelezen";
        actionBar.setSubtitle(progress);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_verkeersborden_details);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

        adView = findViewById(R.id.ad_view_verkeersborden_details);
        PreferenceHelper.setupAdView(this, adView);

        pagerAdapter = new BordenPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.container);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                // A swipe updates the catalog from the pager position. This is the reverse of the
                // buttons, which update the pager from the stored index.
                RoadSignCatalog.getInstance(VerkeersbordenDetailsActivity.this).selectSubChapter(position);
                updateTitleAndProgress();
                updateNavigationButtons();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        previousButton = findViewById(R.id.btn_previous);
        previousButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goToPrevious();
            }
        });
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                goToNext();
            }
        });

        // The screen opens on the stored index, so the sign chosen in the list screen is shown
        // first.
        updateCurrentPage();
    }

    @Override
    public void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            // Checked on every resume, so a change to the ad setting shows or hides the banner
            // without recreating the screen.
            if (PreferenceHelper.shouldShowAds(this))
            {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            } else
            {
                adView.setVisibility(View.GONE);
            }
        }
    }

    public class BordenPagerAdapter extends FragmentStatePagerAdapter
	{
		public BordenPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			// Pages match signs one to one, so a position is a sign index in every catalog lookup.
			return RoadSignCatalog.getInstance(VerkeersbordenDetailsActivity.this).getSignCount();
		}

		@Override
        public Fragment getItem(int position)
        {
            RoadSignCatalog catalog = RoadSignCatalog.getInstance(VerkeersbordenDetailsActivity.this);
            // The arguments are passed as follows: the category as title, the sign code as image
            // name, the sign name as info, and the explanation as aanvulling.
            return BordFragment.newInstance(catalog.findCategoryOf(position), catalog.getSignCode(position), catalog.getSignName(position), catalog.getSignExplanation(position));
        }
	}

	/**
	 * Static, with a public no-argument constructor, so the framework can recreate it from its
	 * arguments bundle.
	 */
	public static class BordFragment extends Fragment
	{
		public static BordFragment newInstance(String title, String imagename, String info, String aanvulling)
		{
			BordFragment fragment = new BordFragment();
			Bundle args = new Bundle();
			args.putString("ARG_BORD_TITLE", title);
			args.putString("ARG_BORD_IMAGENAME", imagename);
			args.putString("ARG_BORD_INFO", info);
			args.putString("ARG_BORD_AANVULLING", aanvulling);
			fragment.setArguments(args);
			return fragment;
		}

		public BordFragment()
		{
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState)
		{
			View rootView = inflater.inflate(	R.layout.fragment_show_bord, container, false);
			TextView        title = rootView.findViewById(R.id.tv_title_bord);
            TextView        textView = rootView.findViewById(R.id.bordinfoDescription);
            ImageView       imageview = rootView.findViewById(R.id.flagImage);
            TextView        aanvullingView = rootView.findViewById(R.id.tv_aanvulling);

            Bundle args = getArguments();
            String titleString      = args.getString("ARG_BORD_TITLE");
            String imageString      = args.getString("ARG_BORD_IMAGENAME");
            String txtString        = args.getString("ARG_BORD_INFO");
            String aanvullingString = args.getString("ARG_BORD_AANVULLING");
            // For example, code "aanwijzing_1" with info "Text" becomes "AANWIJZING_1: Text" and
            // then "Aanwijzing 1: Text". The result is parsed as HTML below.
            String infoText = String.format("%s: %s", imageString.toUpperCase(), txtString);
            infoText = infoText.replace("AANWIJZING_", "Aanwijzing ");
			// The asset path uses the code as given, not upper-cased. A missing file is logged and
			// leaves the image view empty, while the texts are still set.
			try (InputStream stream = getActivity().getAssets().open("verkeersborden/" + imageString + ".webp"))
            {
                Drawable image = Drawable.createFromStream(stream, null);
                imageview.setImageDrawable(image);
			}
			catch (IOException e)
            {
                Log.e("AppLog", "Error:"+e.getMessage());
            }
            title.setText(titleString);
            textView.setText(Html.fromHtml(infoText));
            aanvullingView.setText(aanvullingString);
            return rootView;
		}
	}
}
