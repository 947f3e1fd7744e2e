/*
 * Holds one ad entry, with its counters, text, links, an image URL list and a list of
 * ArticleContentModel items, and moves it through an Android Parcel. writeToParcel and the
 * protected Parcel constructor walk the same sixteen fields in the same order, because a Parcel
 * holds only values and no field names. Any field added, removed or reordered must change in both
 * places, or every later read picks up the wrong value.
 */
package android.huabanren.cnn.com.huabanren.business.feed.model;

import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleContentModel;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedAdInfoModel implements Parcelable {

	public boolean isCollect;
	public String sourceUrl;
	public int replyNum;
	public String mainImg;
	public int id;
	public int shareNum;
	public String title;
	public int likeNum;
	public int readNum;
	public String created;
	public String description;
	public int objectId;
	public String shareUrl;
	public int objectType;
	public List<String> imageList;
	public List<ArticleContentModel> itemList;

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		// A Parcel has no single boolean write here, so the flag is stored as one byte: 1 for true
		// and 0 for false.
		dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
		dest.writeString(this.sourceUrl);
		dest.writeInt(this.replyNum);
		dest.writeString(this.mainImg);
		dest.writeInt(this.id);
		dest.writeInt(this.shareNum);
		dest.writeString(this.title);
		dest.writeInt(this.likeNum);
		dest.writeInt(this.readNum);
		dest.writeString(this.created);
		dest.writeString(this.description);
		dest.writeInt(this.objectId);
		dest.writeString(this.shareUrl);
		dest.writeInt(this.objectType);
		// The string list and the typed list both store their length first, so a null list
		// survives as null rather than as an empty list.
		dest.writeStringList(this.imageList);
		// writeTypedList writes no class names, so the reader must supply
		// ArticleContentModel.CREATOR.
		dest.writeTypedList(this.itemList);
	}

	public FeedAdInfoModel() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. For example, after the byte
	 * flag the next value is sourceUrl as a string, then replyNum as an int.
	 */
	protected FeedAdInfoModel(Parcel in) {
		// Any nonzero byte counts as true, which matches the 1/0 encoding used on the write side.
		this.isCollect = in.readByte() != 0;
		this.sourceUrl = in.readString();
		this.replyNum = in.readInt();
		this.mainImg = in.readString();
		this.id = in.readInt();
		this.shareNum = in.readInt();
		this.title = in.readString();
		this.likeNum = in.readInt();
		this.readNum = in.readInt();
		this.created = in.readString();
		this.description = in.readString();
		this.objectId = in.readInt();
		this.shareUrl = in.readString();
		this.objectType = in.readInt();
		this.imageList = in.createStringArrayList();
		// Each item is rebuilt through ArticleContentModel's CREATOR, the same type that
		// writeTypedList wrote.
		this.itemList = in.createTypedArrayList(ArticleContentModel.CREATOR);
	}

	public static final Parcelable.Creator<FeedAdInfoModel> CREATOR = new Parcelable.Creator<FeedAdInfoModel>() {
		@Override public FeedAdInfoModel createFromParcel(Parcel source) {
			return new FeedAdInfoModel(source);
		}

		@Override public FeedAdInfoModel[] newArray(int size) {
			return new FeedAdInfoModel[size];
		}
	};
}
