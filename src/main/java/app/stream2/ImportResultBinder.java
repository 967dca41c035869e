/*
 * Fills the import-result section of a stream item view for the three import item types, and hides
 * that section for every other type. View lookups run once, on the first import item, and the
 * seven result rows are then kept in an array that later calls reuse. Later calls with a different
 * frame therefore still update the first frame's views. For import items the image and category
 * frames are hidden, and the sport type shows only when categorySpanned is set. Each listItems
 * entry goes into one row in order, and the remaining rows are hidden.
 */
package app.stream2;

import android.view.View;
import android.widget.TextView;

import app.stream.StreamItemClickListener;
import app.ui.EmptyUtils;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

public class ImportResultBinder implements StreamItemClickListener {

    TextView sportType;
    TextView importResult1, importResult2, importResult3, importResult4, importResult5, importResult6, importResult7;
    View imageFrame, categoryFrame, importFrame;

    /**
     * Result rows in display order. The array stays null until the first import item binds the
     * views, and its null check is what limits the lookups to that first call.
     */
    private TextView[] frames;

    private void bindViews(View frame) {
        imageFrame = frame.findViewById(R.id.image_frame);
        importFrame = frame.findViewById(R.id.import_frame);
        categoryFrame = frame.findViewById(R.id.category);
        sportType = frame.findViewById(R.id.sport_type);
        importResult1 = frame.findViewById(R.id.import_result_1);
        importResult2 = frame.findViewById(R.id.import_result_2);
        importResult3 = frame.findViewById(R.id.import_result_3);
        importResult4 = frame.findViewById(R.id.import_result_4);
        importResult5 = frame.findViewById(R.id.import_result_5);
        importResult6 = frame.findViewById(R.id.import_result_6);
        importResult7 = frame.findViewById(R.id.import_result_7);
    }

    @Override
    public void onItemAction(StreamItem item, View frame) {

        // Check if it is an import activity with results
        StreamItemType type = item.itemType;
        if (type == StreamItemType.import_runtastic
                || type == StreamItemType.import_gfit
                || type == StreamItemType.import_hkit) {

            if (frames == null) {
                bindViews(frame);
                frames = new TextView[7];
                frames[0] = importResult1;
                frames[1] = importResult2;
                frames[2] = importResult3;
                frames[3] = importResult4;
                frames[4] = importResult5;
                frames[5] = importResult6;
                frames[6] = importResult7;

            }

            // Show result frame
            if (importFrame != null) {
                importFrame.setVisibility(View.VISIBLE);
            }
            if (imageFrame != null) {
                imageFrame.setVisibility(View.GONE);
            }
            if (categoryFrame != null) {
                categoryFrame.setVisibility(View.GONE);
            }

            // Show sport type if available
            if (item.categorySpanned != null) {
                sportType.setVisibility(View.VISIBLE);
                sportType.setText(item.categorySpanned);
            } else {
                sportType.setVisibility(View.GONE);
            }

            // Fill result rows as available
            if (!EmptyUtils.isEmpty(item.listItems)) {
                // Rows are filled by index, so listItems must hold at most seven entries, one per
                // row. With three entries, rows 0 to 2 show them and rows 3 to 6 are hidden.
                int i = 0;
                final int imax = item.listItems.size();
                while (i < imax) {
                    frames[i].setText(item.listItems.get(i));
                    frames[i].setVisibility(View.VISIBLE);
                    ++i;
                }
                if (i < frames.length) {
                    while (i < frames.length) {
                        frames[i].setVisibility(View.GONE);
                        ++i;
                    }
                }
            } else {
                // An empty or null listItems hides all seven rows.
                for (TextView v : frames) {
                    v.setVisibility(View.GONE);
                }
            }
            return;
        }

        // For non-import items only the import frame is hidden, and only once views have been
        // bound. The sport type and the rows keep their last state.
        if (importFrame != null) {
            // Not an import item
            importFrame.setVisibility(View.GONE);
        }

    }

}
