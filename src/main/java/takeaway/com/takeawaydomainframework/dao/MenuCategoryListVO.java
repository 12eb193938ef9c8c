/*
 * Forms a category tree in which each node can hold child categories of the same type.
 * writeToParcel and the Parcel constructor are a matched pair: the CREATOR runs the constructor,
 * and each nested subcategory list goes through that same CREATOR recursively.
 */
package takeaway.com.takeawaydomainframework.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A menu category with its subcategories. Parcelable, because the subcategory screen keeps its
 * list in the fragment arguments.
 */
public class MenuCategoryListVO implements Parcelable {

    int id;
    String name, image;
    ArrayList<MenuCategoryListVO> subCategory = new ArrayList<>();

    public MenuCategoryListVO() {
    }

    /**
     * The reads must follow the write order in writeToParcel exactly: id, name, image, then the
     * subcategory list. Reordering either side shifts every field after the change.
     */
    protected MenuCategoryListVO(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        // Uses CREATOR for each child, so every subcategory at any depth is rebuilt by this same
        // constructor.
        subCategory = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<MenuCategoryListVO> CREATOR = new Creator<MenuCategoryListVO>() {
        @Override
        public MenuCategoryListVO createFromParcel(Parcel in) {
            return new MenuCategoryListVO(in);
        }

        @Override
        public MenuCategoryListVO[] newArray(int size) {
            return new MenuCategoryListVO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeTypedList(subCategory);
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
    public ArrayList<MenuCategoryListVO> getSubCategory() { return subCategory; }
}
