/*
 * A selectable product with id, name, desc, label and an int price, passable in a Parcel. Only
 * those five fields are written, so the selected mark is dropped and an unparcelled copy always
 * starts unselected. writeToParcel and the private constructor used by CREATOR have to stay in
 * step, field for field.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.callback.Selectable;

public class Product implements Parcelable, Selectable {
    public String id;
    public String name;
    public String desc;
    public String label;
    public int price;

    /**
     * Volatile so a setSelected write on one thread is seen by isSelected on another.
     */
    public volatile boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getLabel() {
        return label;
    }

    public int getPrice() {
        return price;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings then the int price; adding a field means writing it here and reading it in
        // the constructor at the same position.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(label);
        dest.writeInt(price);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Reads in writeToParcel's order, so price is taken by the single readInt after the four
     * strings.
     */
    private Product(Parcel source) {
        id = source.readString();
        name = source.readString();
        desc = source.readString();
        label = source.readString();
        price = source.readInt();
    }

    public Product() {
    }
}
