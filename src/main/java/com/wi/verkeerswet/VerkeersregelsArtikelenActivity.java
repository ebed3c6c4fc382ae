/*
 * Pages through traffic-rule articles with previous and next buttons, a search menu and a banner
 * ad, highlighting the last search query in each article. As on the sign details screen, the
 * current index is kept both in a stored preference and in RuleCatalog. The buttons and the return
 * from SearchActivity move the pager to the stored index, while swipes update the catalog from the
 * pager. ArtikelPagerAdapter reads the stored query whenever it builds a page and passes it, with
 * the article text, to ArtikelFragment. ArtikelFragment splits that text into three heading lines
 * and a body.
 */
package com.wi.verkeerswet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.quiz.data.RuleCatalog;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.emphasis.EmphasisTextView;
import com.wi.utils.PreferenceHelper;

public class VerkeersregelsArtikelenActivity extends AppCompatActivity
{
    private PublisherAdView adView;
    private ArtikelPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private Button previousButton;
    private Button nextButton;

    private void goToNext()
    {
        // updateCurrentPage reads the preference, so the pager moves only as far as nextSubChapter
        // or previousSubChapter changed the stored index.
        RuleCatalog.getInstance(this).nextSubChapter();
        updateCurrentPage();
    }

    private void goToPrevious()
    {
        RuleCatalog.getInstance(this).previousSubChapter();
        updateCurrentPage();
    }

    private void updateCurrentPage()
    {
        // Defaults to article 0 when nothing is stored. A smooth move to a different page also
        // fires onPageSelected.
        int selectedPageIndex = PreferenceHelper.getInt(this, R.string.key_selected_regels_sub_chapter_index, 0);
        viewPager.setCurrentItem(selectedPageIndex, true);
        updateTitleAndProgress();
        updateNavigationButtons();
    }

    private void updateNavigationButtons()
    {
        RuleCatalog catalog = RuleCatalog.getInstance(this);
        int subChapterIndex = PreferenceHelper.getInt(this, R.string.key_selected_regels_sub_chapter_index, 0);
        // The stored index is selected again first so the neighbour checks match the page shown.
        // INVISIBLE keeps each button's space so the layout does not shift.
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
        RuleCatalog catalog = RuleCatalog.getInstance(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.rvv1990short);

        // Formats with one decimal in the default locale: 5.2 becomes "5.2% gelezen", or "5,2%
        // gelezen" where the decimal separator is a comma.
        String progress = String.format("%.1f", catalog.getOverallProgress()) + "% gelezen";
        actionBar.setSubtitle(progress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // returning from the search screen
        if (requestCode == 2)
        {
            RuleCatalog.getInstance(this).selectSubChapter(PreferenceHelper.getInt(this, R.string.key_selected_regels_sub_chapter_index, 0));
            updateCurrentPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verkeersregels_artikelen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        adView = findViewById(R.id.ad_view_artikelen_details);
        PreferenceHelper.setupAdView(this, adView);


        pagerAdapter = new ArtikelPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                RuleCatalog.getInstance(VerkeersregelsArtikelenActivity.this).selectSubChapter(position);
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

                        // Shows the stored article when the screen opens.
                        updateCurrentPage();
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu)
        {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.search, menu);
            return true;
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
            int id = item.getItemId();

            // The up arrow behaves like Back.
            if (id == android.R.id.home) {
                this.onBackPressed();
                return true;
            } else
            {
                if (id == R.id.action_search)
                {
                    Intent intent = new Intent(this, SearchActivity.class);
                    // Opened for a result so that onActivityResult can move to the article chosen
                    // in the search screen.
                    startActivityForResult(intent, 2);
                    return true;
                }
                return super.onOptionsItemSelected(item);
            }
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
                // Checked on each resume, so a change to the ad setting shows or hides the banner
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

    public class ArtikelPagerAdapter extends FragmentStatePagerAdapter
	{
		public ArtikelPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			// One page per article, so a position is an article index.
			return RuleCatalog.getInstance(VerkeersregelsArtikelenActivity.this).getArticleCount();
		}

		@Override
        public Fragment getItem(int position)
        {
            // The query is read only when a page is created, so pages already built keep the query
            // they were given. It falls back to emptySearchTxt and is trimmed of surrounding
            // spaces.
            String text2Highlight = PreferenceHelper.getString(VerkeersregelsArtikelenActivity.this, R.string.keySearchQueury, R.string.emptySearchTxt).trim();
            return ArtikelFragment.newInstance(RuleCatalog.getInstance(VerkeersregelsArtikelenActivity.this).getArticleText(position), text2Highlight);
        }
	}

	public static class ArtikelFragment extends Fragment
	{
		public static ArtikelFragment newInstance(String artikel, String search)
		{
			ArtikelFragment fragment = new ArtikelFragment();
			Bundle args = new Bundle();
			// The key "acticle" must match the one read in onCreateView.
			args.putString("acticle", artikel);
			args.putString("txt2highlight", search);
			fragment.setArguments(args);
			return fragment;
		}

		public ArtikelFragment()
		{
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			View rootView = inflater.inflate(R.layout.fragment_artikel, container, false);
            EmphasisTextView title1 = rootView.findViewById(R.id.tvHoofdstuk);
            EmphasisTextView title2 = rootView.findViewById(R.id.tvSubHoofdstuk);
            EmphasisTextView title3 = rootView.findViewById(R.id.tvArtikel);
            EmphasisTextView textView = rootView.findViewById(R.id.tvArticleContent);

            Bundle args = getArguments();
            String articleString = args.getString("acticle");

            // the first three lines are the chapter, sub chapter and article titles
            String[] segments = articleString.split("\n");
            title1.setText(segments[0]);
            title2.setText(segments[1]);
            title3.setText(segments[2]);

            String txt = "";
            // For example, "H1\nH2\nArt 3\nline a\nline b" gives the titles H1, H2 and "Art 3" and
            // the body "line a\nline b\n", with every body line ending in a newline.
            for (int i = 3; i < segments.length; i++)
            {
                txt += segments[i] + "\n";
            }

            textView.setText(txt);

            String highlightString = args.getString("txt2highlight");

            // Each of the four views gets the same query, colour resource and case-insensitive
            // matching. highlight() is called once its text has been set.
            title1.setTextToHighlight(highlightString);
            title1.setTextHighlightColor(android.R.color.holo_orange_dark);
            title1.setCaseInsensitive(true);
            title1.highlight();

            title2.setTextToHighlight(highlightString);
            title2.setTextHighlightColor(android.R.color.holo_orange_dark);
            title2.setCaseInsensitive(true);
            title2.highlight();

            title3.setTextToHighlight(highlightString);
            title3.setTextHighlightColor(android.R.color.holo_orange_dark);
            title3.setCaseInsensitive(true);
            title3.highlight();

            textView.setTextToHighlight(highlightString);
            textView.setTextHighlightColor(android.R.color.holo_orange_dark);
            textView.setCaseInsensitive(true);
            textView.highlight();
            return rootView;
		}

	}
}
