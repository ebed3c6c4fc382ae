/*
 * Searches the rule articles as the user types and lists the titles of the matches. Picking a
 * title stores the trimmed search word and the article's index in preferences, returns RESULT_OK
 * and closes the screen. The adapter's titles and foundArticles run in parallel, so list position
 * n maps to the article index foundArticles.get(n). Each change in the text field reruns the whole
 * search from scratch.
 */
package com.wi.verkeerswet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.data.RuleCatalog;
import com.wi.utils.PreferenceHelper;

import java.util.ArrayList;

/**
 * Lists the articles that hold the typed word. Picking one stores the word and the article's index
 * for the articles screen, which moves there on return.
 */
public class SearchActivity extends AppCompatActivity
{
    /**
     * Kept in the same order as the adapter's titles; both are cleared and refilled together in
     * search().
     */
    private final ArrayList<Integer> foundArticles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText searchField;

    private void search(String word)
    {
        RuleCatalog catalog = RuleCatalog.getInstance(this);
        foundArticles.clear();
        adapter.clear();
        // Without this return, an empty word would match every article.
        if (word.isEmpty())
        {
            return;
        }
        for (int i = 0; i < catalog.getArticleCount(); i++)
        {
            String article = catalog.getArticleText(i);
            // Matching ignores case: typing "STOP" finds an article that contains "stop".
            if (article.toLowerCase().contains(word.toLowerCase()))
            {
                foundArticles.add(i);
                // the third line is the article title
                adapter.add(article.split("\n")[2]);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.lv_search_results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The same trimmed text that was searched is stored, so the stored word is the one
                // the results were found with.
                PreferenceHelper.setString(SearchActivity.this, R.string.keySearchQueury, searchField.getText().toString().trim());
                PreferenceHelper.setInt(SearchActivity.this, R.string.key_selected_regels_sub_chapter_index, foundArticles.get(position));
                setResult(RESULT_OK);
                finish();
            }
        });

        searchField = findViewById(R.id.et_search);
        searchField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                search(s.toString().trim());
            }
        });
    }
}
