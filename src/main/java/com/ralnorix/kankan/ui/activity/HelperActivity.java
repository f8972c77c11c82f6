/*
 * Reader help, opened from the reader's help menu item. Loads an option named "helper" from the
 * server, as ContactActivity loads "contacts", and lists the title/summary items held in its JSON
 * value.
 */
package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Option;
import com.ralnorix.kankan.ui.listadapter.HelperItemAdapter;
import com.google.gson.reflect.TypeToken;

import app.comic.request.OptionRequest;
import app.paging.MapParams;
import app.util.JsonUtils;

import java.util.List;

public class HelperActivity extends CommonBaseActivity {
    public RecyclerView rvHelperList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_helper);
        this.rvHelperList = this.findViewById(R.id.rv_helper_list);
        MapParams params = new MapParams();
        params.put("name", "helper");
        (new OptionRequest(this)).load(params, this::showItems);
    }

    public void showItems(Option data) {
        List<Option> items = JsonUtils.fromJson(data.getValue(), new TypeToken<List<Option>>() {
        }.getType());
        this.rvHelperList.setAdapter(new HelperItemAdapter(items));
    }
}
