/*
 * Represents an audio item on top of the Media base. It adds parcel support and chooses artwork
 * from the item's Category where possible. getImage uses a cached square icon first, then asks the
 * application's feed manager for the category and tries its square icon, then its icon, and
 * otherwise falls back to the Media image. getWideImage uses the category icon or the Media image.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Date;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.base.Media;

public class Audio extends Media {

    protected Audio(int id, int serviceId, String title, String description, String url, Date pubDate, int categoryId, String categoryName, String imageUrl, int videoDuration, int videoSize, File videoFile) {
        super(id, serviceId, title, description, url, pubDate, categoryId, categoryName, imageUrl, videoDuration, videoSize, videoFile);
    }


    public Audio(){

    }


    public Audio(Audio m)  {
        super(m);
    }

    @Override
    public String getImage() {
        // A non-empty cached square icon skips the category lookup entirely.
        if(squareicon != null && !squareicon.isEmpty()){
            return squareicon;
        }else{
            Category c = RfeApplication.getInstance().getFeedManager().getCategory(this);
            if(c==null){
                return super.getImage();
            }else{
                if(c.getSquareIcon()!=null && !c.getSquareIcon().isEmpty()){
                    // Only the category's square icon is cached. A category icon chosen in the
                    // next branch is looked up again on every call.
                    squareicon = c.getSquareIcon();
                    return c.getSquareIcon();
                }else if(c.getIcon()!=null && !c.getIcon().isEmpty()){
                    // An icon containing that fixed file name is not used, and the Media image is
                    // returned instead.
                    if(!c.getIcon().contains("00000000-0000-0000-0000-000000000000_r1.gif")){
                        return c.getIcon();
                    }
                }

                return super.getImage();
            }
        }
    }

    @Override
    public String getWideImage() {
        // Unlike getImage, this keeps no cache and ignores the category's square icon.
        Category c = RfeApplication.getInstance().getFeedManager().getCategory(this);
        if(c==null)
           return super.getImage();
        else if(c.getIcon()!=null && !c.getIcon().isEmpty()){
            return c.getIcon();
        }else{
            return super.getImage();
        }

    }

    @Override
    public String toString() {
        return "Audio: " + super.toString();
    }

    /**
     * All parcelled state lives in Media. squareicon is not written, so a restored Audio starts
     * with no cached icon.
     */
    protected Audio(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object obj) {
        // Audios compare equal by id alone; any other object falls back to Media's equals.
        if (obj instanceof Audio) {
            return getId() == ((Audio) obj).getId();
        }
        return super.equals(obj);
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public int getMediaType() {
        return 0;
    }

    /**
     * Cache that getImage fills from the category's square icon; null until then.
     */
    private String squareicon;

    public static final Parcelable.Creator<Audio> CREATOR = new Parcelable.Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };



}
