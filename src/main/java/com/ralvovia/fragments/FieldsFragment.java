/*
 * Lists the stored fields in a RecyclerView, narrowed first by a type filter (All, Corn or Wheat)
 * and then by a name search typed on top of that filter. fields holds the full list and
 * currentFields the filter result. The search builds a third list from currentFields and leaves
 * currentFields unchanged. Each change installs a new FieldAdapter instead of updating the old
 * one. From onAttach until onDestroy the fragment takes EventBus events: an edit event opens a
 * pager for that item, and a swipe-delete asks for confirmation before removing the field.
 */
package com.ralvovia.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovia.R;
import com.ralvovia.adapters.FieldAdapter;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.events.FieldEditedEvent;
import com.ralvovia.beans.events.FragmentOpenedEvent;
import com.ralvovia.beans.events.ItemDeletedSwipeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FieldsFragment extends Fragment {

    @BindView(R.id.btnAddFields)
    ImageView mBtnAddFields;
    @BindView(R.id.textFieldSearch)
    EditText mTextFieldSearch;
    @BindView(R.id.lViewFields)
    RecyclerView mLViewFields;
    @BindView(R.id.btnFilterAll)
    Button mBtnFilterAll;
    @BindView(R.id.btnFilterCorn)
    Button mBtnFilterCorn;
    @BindView(R.id.btnFilterWheat)
    Button mBtnFilterWheat;
    /**
     * Every stored field in the reversed order set in onCreateView; type filters always start from
     * this list.
     */
    private List<Field> fields;
    /**
     * Under "All" this is the same list object as fields, not a copy; under a type filter it is a
     * fresh list.
     */
    private List<Field> currentFields;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDestroy; the onEvent methods receive events only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fields, container, false);
        ButterKnife.bind(this, view);

        fields = Field.getAll();

        // Reverses the loaded list in place; the delete handler repeats this reverse after
        // reloading so the order stays the same.
        Collections.reverse(fields);

        currentFields = fields;

        FieldAdapter adapter = new FieldAdapter(currentFields, getActivity(), getFragmentManager());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mLViewFields.setLayoutManager(llm);
        mLViewFields.setAdapter(adapter);

        mTextFieldSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box shows the current filter result again, without the search
                // applied.
                if (TextUtils.isEmpty(editable.toString())) {
                    setAdapter();
                    return;
                }

                String text = editable.toString();
                List<Field> matchingFields = new ArrayList<>();
                // Case-insensitive substring match limited to the current filter, so "nor" typed
                // under Wheat matches a wheat field named "North Plot" but no corn field.
                for (Field field : currentFields) {
                    if (field.getName().toLowerCase().contains(text.toLowerCase()))
                        matchingFields.add(field);
                }

                FieldAdapter adapter = new FieldAdapter(matchingFields, getActivity(), getFragmentManager());
                mLViewFields.setAdapter(adapter);
            }
        });

        // Sets the starting state: All button selected and the whole list shown.
        all();

        return view;
    }

    @OnClick(R.id.btnAddFields)
    void addField() {
        EventBus.getDefault().post(new FragmentOpenedEvent("Add Field"));

        AddFieldFragment fragment = new AddFieldFragment();

        Bundle arguments = new Bundle();
        // Same "id" key that onEvent(FieldEditedEvent) fills with the edited item's id; here it is
        // 0.
        arguments.putLong("id", 0);
        fragment.setArguments(arguments);
        // getFragmentManager() returns null when the fragment is not attached, and then nothing
        // opens.
        if (getFragmentManager() != null) {
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(0, 0, 0, 0)
                    .replace(R.id.contentFrame, fragment)
                    .addToBackStack("add_field_fragment")
                    .commit();
        }
    }

    @OnClick(R.id.btnFilterAll)
    void all() {
        filterFields("All");
    }

    @OnClick(R.id.btnFilterCorn)
    void corn() {
        filterFields("Corn");
    }

    @OnClick(R.id.btnFilterWheat)
    void wheat() {
        filterFields("Wheat");
    }

    private void filterFields(String type) {
        if (!type.equals("All")) {
            // Clearing the text fires afterTextChanged with empty text, which briefly rebinds the
            // old currentFields; the setAdapter call after the loop then shows the new type.
            mTextFieldSearch.setText("");
            currentFields = new ArrayList<>();
            for (Field field : fields) {
                // Exact, case-sensitive match against the button's label, for example "Corn".
                if (field.getType().equals(type))
                    currentFields.add(field);
            }

            setAdapter();
        } else {
            currentFields = fields;
            setAdapter();
        }

        setFilterButtons(type);
    }

    private void setAdapter() {
        FieldAdapter adapter = new FieldAdapter(currentFields, getActivity(), getFragmentManager());
        mLViewFields.setAdapter(adapter);
    }

    /**
     * All three are cleared first, so exactly one is selected for the three known types and none
     * for any other string.
     */
    private void setFilterButtons(String type) {
        mBtnFilterAll.setSelected(false);
        mBtnFilterCorn.setSelected(false);
        mBtnFilterWheat.setSelected(false);

        switch (type) {
            case "All":
                mBtnFilterAll.setSelected(true);
                break;
            case "Corn":
                mBtnFilterCorn.setSelected(true);
                break;
            case "Wheat":
                mBtnFilterWheat.setSelected(true);
                break;
        }
    }

    /**
     * Runs on EventBus's onEvent naming convention. It posts the new title, then replaces the
     * content frame with a pager for the event's id.
     */
    public void onEvent(FieldEditedEvent event) {
        EventBus.getDefault().post(new FragmentOpenedEvent("View Fields"));

        Bundle arguments = new Bundle();
        arguments.putLong("id", event.getId());
        ViewPagerFragment fragment = new ViewPagerFragment();
        fragment.setArguments(arguments);
        if (getFragmentManager() != null) {
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(0, 0, 0, 0)
                    .replace(R.id.contentFrame, fragment)
                    .addToBackStack("add_field_fragment")
                    .commit();
        }
    }

    public void onEvent(ItemDeletedSwipeEvent event) {
        // The item is looked up only when Yes is pressed; Cancel leaves the list and the store
        // untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Are you sure you want to delete the field?");

        builder.setPositiveButton("Yes", (dialog, which) -> {
            // The position indexes the list shown, which a search may have narrowed; under "All"
            // this removal also shrinks fields.
            Field field = ((FieldAdapter) mLViewFields.getAdapter()).getItem(event.getPosition());
            // Removed from the shown filter list before the stored record is deleted.
            currentFields.remove(field);
            field.delete();

            // Reloaded, newest first as in onCreateView, so later filter switches leave out the
            // deleted field.
            fields = Field.getAll();
            Collections.reverse(fields);

            // Rebinds currentFields, so a list narrowed by search is replaced by the whole filter
            // result while the search text stays in the box.
            setAdapter();
        });

        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        builder.show();
    }

    @Override
    public void onDestroy() {
        // Unregistered here, before super.onDestroy(), to match the register call in onAttach.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
