/*
 * Binds one list row per road-sign category, showing its name and its read percentage. The row
 * count and each row's text come from the RoadSignCatalog singleton on every call and are not kept
 * here, so a call to notifyDataSetChanged is enough to show new progress. Rows are inflated from
 * item_chapter, and the ViewHolder finds its two text views once so that binding does not search
 * the view tree again.
 */
package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quiz.data.RoadSignCatalog;
import com.wi.verkeerswet.R;

/**
 * One row per road-sign category, with its name and how much of it has been read.
 */
public class BordenListAdapter extends RecyclerView.Adapter<BordenListAdapter.ViewHolder> {
    private final Context context;

    public BordenListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RoadSignCatalog catalog = RoadSignCatalog.getInstance(context);
        holder.name.setText(catalog.getCategoryName(position));
        // One decimal is shown: a progress of 12.345 appears as "12.3% gelezen". String.format
        // uses the default locale, so the decimal separator may be a comma.
        holder.progress.setText(String.format("%.1f", catalog.getChapterProgress(position)) + "% gelezen");
    }

    @Override
    public int getItemCount() {
        return RoadSignCatalog.getInstance(context).getCategoryCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView progress;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_chapter_name);
            progress = view.findViewById(R.id.tv_chapter_progress);
        }
    }
}
