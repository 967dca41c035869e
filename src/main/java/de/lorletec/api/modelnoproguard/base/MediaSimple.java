/*
 * Media metadata with helpers that build image, video, thumbnail and audio addresses through
 * CdnUrlBuilder from the stored name and id. The helpers branch on whether media_type is exactly
 * "video".
 */
package de.lorletec.api.modelnoproguard.base;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import image.ImageSize;

import app.ui.CdnUrlBuilder;

@Parcel
public class MediaSimple {

	@SerializedName("width") public float width;
	@SerializedName("height") public float height;
	@SerializedName("source") public String source;
	@SerializedName("media_type") public String media_type;
	@SerializedName("cloudinary_name") public String cloudinary_name;
	@SerializedName("cloudinary_id") public String cloudinary_id;

	public String thumb;

	public String url;

	public boolean isVideo() {
		// A null or differently cased media_type counts as an image.
		return "video".equals(this.media_type);
	}

	/**
	 * Recomputes and overwrites thumb on every call. The stored dimensions are truncated, so
	 * 1080.7 becomes 1080. A null surface is passed on as 0 by 0, and k reaches only the video
	 * builder.
	 */
	public String getThumb(ImageSize surface, int k) {
		if (isVideo()) {
			if(surface == null){
				thumb = CdnUrlBuilder.videoThumbnailUrl(this.cloudinary_name, this.cloudinary_id, (int)this.width, (int)this.height, 0, 0, k);
			}else {
				thumb = CdnUrlBuilder.videoThumbnailUrl(this.cloudinary_name, this.cloudinary_id, (int)this.width, (int)this.height, surface.width, surface.height, k);
			}
		} else {
			if(surface == null){
				thumb = CdnUrlBuilder.imageUrlWithSize(this.cloudinary_name, this.cloudinary_id, (int)this.width, (int)this.height, 0, 0);
			}else{
				thumb = CdnUrlBuilder.imageUrlWithSize(this.cloudinary_name, this.cloudinary_id, (int)this.width, (int)this.height, surface.width, surface.height);
			}
		}
		return thumb;
	}

	/**
	 * The address the audio of this media streams from.
	 */
	public String getAudioUrl() {
		return CdnUrlBuilder.audioUrl(this.cloudinary_name, this.cloudinary_id);
	}

	/**
	 * Builds the address only while url is null and keeps it afterwards. A later change to
	 * media_type or the ids does not alter it unless url is cleared.
	 */
	public String getUrl() {
		if(url == null) {
			if (isVideo()){
				url = CdnUrlBuilder.videoMp4Url(this.cloudinary_name, this.cloudinary_id);
			} else {
				url = CdnUrlBuilder.imageUrl(this.cloudinary_name, this.cloudinary_id);
			}
		}
		return url;
	}

}
