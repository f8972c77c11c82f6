/*
 * Loads an option named "contacts" from the server and shows the list held in its JSON value in a
 * RecyclerView.
 */
package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Option;
import com.ralnorix.kankan.ui.listadapter.ContactListAdapter;
import com.google.gson.reflect.TypeToken;

import app.paging.MapParams;
import app.paging.LoadObserver;
import app.paging.ObserverKt;
import app.comic.request.OptionRequest;
import app.util.JsonUtils;

import java.util.List;

public class ContactActivity extends CommonBaseActivity implements LoadObserver<Option> {
    @BindView(R.id.rv_contact_list)
    public RecyclerView rvContactList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        MapParams params = new MapParams();
        // The request reports back through this activity's LoadObserver methods below.
        params.put("name", "contacts");
        (new OptionRequest(this)).load(params, this);
    }

    @Override
    public void onNext(Option data) {
        // The option's value is a JSON array string. The anonymous TypeToken keeps the
        // List<Option> generic type for parsing.
        List<Option> contacts = JsonUtils.fromJson(data.getValue(), new TypeToken<List<Option>>() {
        }.getType());
        ContactListAdapter listAdapter = new ContactListAdapter(contacts);
        this.rvContactList.setAdapter(listAdapter);
    }

    /**
     * Error and finish use the shared observer defaults. The list itself is set only in onNext.
     */
    @Override
    public void onError(Throwable throwable) {
        ObserverKt.logError(this, throwable);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }
}
