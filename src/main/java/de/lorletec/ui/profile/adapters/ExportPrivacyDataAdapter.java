/*
 * Lists data export requests with their creation date and a status label. Only a request in the
 * "done" state gets a clickable label in the link colour that reads as the download label. A click
 * on the status label passes that request and its position to the adapter's item click listener.
 */
package de.lorletec.ui.profile.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.core.ThemeColors;
import app.ui.EmptyUtils;

import de.lorletec.core.model.user.DataExportRequest;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ExportPrivacyDataAdapter extends RecyclerSelector.AdapterBase<DataExportRequest, ExportPrivacyDataAdapter.ExportPrivacyDataViewHolder> {

	/**
	 * One formatter shared by all instances, printing day.month.year with 24-hour time.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
	private int linkColor;
	private int textColor;
	private String downloadLabel ;

	public ExportPrivacyDataAdapter(Resources res, ThemeColors colors) {
		super(R.layout.view_item_data_export);
		// Uses the theme's accent colour once the theme colours are ready, and the feed_clickable
		// colour otherwise.
		if(colors.isReady()) {
			this.linkColor = colors.accentColor;
		} else {
			this.linkColor = res.getColor(R.color.feed_clickable);
		}
		this.textColor = res.getColor(R.color.primary_text);
		this.downloadLabel = res.getString(R.string.download);
	}

	@Override
	public long getItemId(int position) {
		// The id is the hash of the request id, so two different request ids can give the same
		// item id.
		return items.get(position).id.hashCode();
	}

	@Override
	public void bindItem(ExportPrivacyDataViewHolder viewBinder, final int position, final DataExportRequest item) {
		viewBinder.dateView.setText(dateFormat.format(item.created));

		// Status is matched in lower case, so "Done" and "DONE" both show the download label.
		// Unknown statuses are shown as their raw text.
		switch (item.status.toLowerCase()) {
			case "done":
				viewBinder.statusView.setTextColor(linkColor);
				viewBinder.statusView.setText(downloadLabel);
				// Setting the click listener makes the view clickable, so each bind sets
				// clickability again to let only finished exports respond.
				viewBinder.statusView.setClickable(true);
				break;
			case "open":
				viewBinder.statusView.setTextColor(textColor);
				viewBinder.statusView.setText(R.string.pending);
				viewBinder.statusView.setClickable(false);
				break;
			case "inprogress":
				viewBinder.statusView.setTextColor(textColor);
				viewBinder.statusView.setText(R.string.in_progress);
				viewBinder.statusView.setClickable(false);
				break;
			default:
				viewBinder.statusView.setTextColor(textColor);
				viewBinder.statusView.setText(item.status);
				viewBinder.statusView.setClickable(false);
		}
	}


	public class ExportPrivacyDataViewHolder extends RecyclerSelector.BaseViewHolder {
		TextView dateView;
		TextView statusView;

		@Keep
		public ExportPrivacyDataViewHolder(final View itemView) {
			super(itemView);
			this.dateView = itemView.findViewById(R.id.date);
			this.statusView = itemView.findViewById(R.id.status);

			statusView.setOnClickListener(this::onStatusClick);
		}

		private void onStatusClick(View view) {
			int dataPosition = getAdapterPosition();
			// Ignores clicks while the holder has no adapter position (negative) or the list is
			// empty.
			if (dataPosition < 0 || EmptyUtils.isEmpty(items)) {
				return;
			}

			itemClickListener.onItemClick(items.get(dataPosition), dataPosition, view, null);
		}
	}
}
