/*
 * Reuses the road-sign row layout, ViewHolder and inflation but takes the row count, names and
 * read percentages from the RuleCatalog singleton. Both overridden methods read the catalog again
 * on each call, so rows stay current after notifyDataSetChanged just as in the parent.
 */
package app.quiz.adapter;

import android.content.Context;

import app.quiz.data.RuleCatalog;

/**
 * One row per traffic-rule chapter, with its name and how much of it has been read, in the rows of
 * the road-sign list.
 */
public class RegelsListAdapter extends BordenListAdapter {
    private final Context context;

    public RegelsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RuleCatalog catalog = RuleCatalog.getInstance(context);
        holder.name.setText(catalog.getRuleName(position));
        holder.progress.setText(String.format("%.1f", catalog.getRuleProgress(position)) + "% gelezen");
    }

    @Override
    public int getItemCount() {
        return RuleCatalog.getInstance(context).getRuleCount();
    }
}
