/*
 * Computes a crop field's growing degree units (GDU) and shows them in a three-tab pager once the
 * numbers are ready. onCreateView loads the Field by its id argument, shows a blocking progress
 * dialog and calls getWeather. getWeather either reuses the stored values when the field was
 * already queried, or starts the season phase. That phase sums each day from planting to the end
 * date (cut at 31 December) into totalGdu, first from the local TemperatureData table and, from
 * the first missing day on, through asynchronous weather API calls. When the season counter
 * reaches the list size, the lost phase sums the days before planting into lostTotalGdu the same
 * way; finishing it saves the query date, dismisses the dialog and attaches MyPagerAdapter.
 */
package com.ralvovia.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovia.AsyncTaskExecutorService;
import com.ralvovia.GduApp;
import com.ralvovia.Profile;
import com.ralvovia.R;
import com.ralvovia.Utils;
import com.ralvovia.adapters.MyPagerAdapter;
import com.ralvovia.beans.AlertItem;
import com.ralvovia.beans.DateModel;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.TemperatureData;
import com.ralvovia.beans.WeatherHistory;
import com.ralvovia.newWeatherModel.WeatherNewModel;
import com.google.gson.Gson;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewPagerFragment extends Fragment {
    @BindView(R.id.tabInfo)
    RelativeLayout mTabInfo;

    @BindView(R.id.tabAlerts)
    RelativeLayout mTabAlerts;

    @BindView(R.id.tabHistory)
    RelativeLayout mTabHistory;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tvAlerts)
    TextView mTvAlerts;

    @BindView(R.id.tvHistory)
    TextView mTvHistory;

    @BindView(R.id.tvInfo)
    TextView mTvInfo;

    @BindView(R.id.newAlertsContainer)
    RelativeLayout mNewAlertsContainer;

    @BindView(R.id.tvNewAlertsNumber)
    TextView mTvNewAlertsNumber;

    /**
     * Field loaded from the id argument; every phase reads its dates, zip code and type and writes
     * totals back to it with save().
     */
    private Field item;
    private long id;
    private Activity activity;
    private ProgressDialog dialog;
    /**
     * Running sums of the lost and season phases; they start at 0 and each stored or fetched day
     * adds to them.
     */
    float lostTotalGdu = 0;
    float totalGdu = 0;

    private ArrayList<DateModel> listMonth = new ArrayList();
    private ArrayList<DateModel> toTotalListMonth = new ArrayList();
    private ArrayList<WeatherHistory> seasonTemperatures = new ArrayList();
    private ArrayList<WeatherHistory> weatherHistory = new ArrayList();
    /**
     * Only seeds countTotalGduLoop and countLostGduLoop with 0.
     */
    private Integer count = 0;
    /**
     * Number of season days summed so far; it doubles as the index in seasonDates where
     * TotalGduFetchTask resumes, and the season phase ends when it equals seasonDates.size().
     */
    private Integer countTotalGduLoop = count;
    /**
     * Lists every day from dateString1 to dateString2 inclusive as yyyy-MM-dd strings by stepping
     * a Calendar one day at a time; an end two days after the start gives three strings, and a
     * start after the end gives an empty list.
     */
    private static List<String> getDates(String dateString1, String dateString2) {
        ArrayList<String> resultList = new ArrayList<String>();

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = sdf1.parse(dateString1);
            date2 = sdf1.parse(dateString2);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        while (!cal1.after(cal2)) {
            resultList.add(sdf1.format(cal1.getTime()));
            cal1.add(Calendar.DATE, 1);
        }
        return resultList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_fragment, container, false);
        Log.e("Log", "Fragment Is Load");
        // Binding comes before getWeather because, when the field was already queried, getWeather
        // sets the pager adapter synchronously.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            id = getArguments().getLong("id");
        }
        // The fragment needs an "id" argument: the field lookup reads it here without the check
        // above.
        item = Field.getItemById(getArguments().getLong("id"));

        // The dialog must exist before getWeather, which dismisses it directly on its offline and
        // already-queried paths.
        showProgressDialog();
        getWeather();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.e("TAG", "position " + i);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes; positions 0, 1 and 2 are the same
                // pages that info, alerts and history select on click.
                switch (position) {
                    case 0:
                        setTabs("Info");
                        break;
                    case 1:
                        setTabs("Alerts");
                        break;
                    case 2:
                        setTabs("History");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the Info tab.
        info();
        return view;
    }

    /**
     * The dialog cannot be cancelled, so the screen stays blocked until one of the phases
     * dismisses it.
     */
    private void showProgressDialog() {
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage("Please wait");
        dialog.show();
    }

    /**
     * Guarded by isShowing so the several completion and error paths can each call it.
     */
    private void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds seasonDates and picks where the sum starts. The range runs from the planting date to
     * dateText or, when a harvest date is set, to the date Utils.getCalculatedDate gives for it
     * with -1; dateText is then ignored.
     */
    private void callTotalGduApiCalling(String dateText) {
        seasonDates.clear();
        String todayDate =  !TextUtils.isEmpty(item.getHarvestDate()) ? Utils.getCalculatedDate(item.getHarvestDate(), -1) : dateText;
        ArrayList<String> dateList = new ArrayList<>(getDates(item.getDatePlanted(), todayDate));
        // Each date is reformatted as dd-MM only to spot 31-12, which is kept as the last season
        // day; a range from mid-December to March therefore stops at 31 December.
        for (int i = 0; i < dateList.size(); i++) {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat output = new SimpleDateFormat("dd-MM", Locale.ENGLISH);
            Date parsedDate = null;
            try {
                parsedDate = input.parse(dateList.get(i));                 // parse input
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String date = output.format(parsedDate);
            // Dates are only collected up to the end of the planting year
            if (date.equalsIgnoreCase("31-12")) {
                seasonDates.add(dateList.get(i));
                break;
            } else {
                seasonDates.add(dateList.get(i));
            }
        }

        // A field planted on Utils.getTodayDate() or on the day Utils.getCalculatedDate gives one
        // step earlier skips the season sum, so totalGdu stays 0 and seasonTemperatures stays
        // empty when the lost phase writes them to the field.
        if (item.getDatePlanted().equals(Utils.getTodayDate())) {
            callLostGduApiCalling();
        } else if (item.getDatePlanted().equals(Utils.getCalculatedDate(Utils.getTodayDate(), -1))) {
            callLostGduApiCalling();
        } else {
            checkMethodInDataBaseAvailableTotalGDU();
        }

    }

    /**
     * Walks seasonDates from the first date and sums each day already stored for the field's zip
     * code. At the first missing day it hands the rest, from countTotalGduLoop on, to
     * TotalGduFetchTask and stops; the loop index and countTotalGduLoop stay equal because both
     * start at 0 and advance together.
     */
    private void checkMethodInDataBaseAvailableTotalGDU() {
        Float maxTemp = null;
        Float minTemp = null;
        for (int j = 0; j < seasonDates.size(); j++) {
            TemperatureData temperatureData = TemperatureData.checkItemById(seasonDates.get(j), item.getZipCode());
            if (temperatureData == null) {
                TotalGduFetchTask task = new TotalGduFetchTask();
                task.execute();
                Log.e("TAG", "Check In API");
                break;
            } else {
                maxTemp = Float.valueOf(temperatureData.getMaxTemp());
                minTemp = Float.valueOf(temperatureData.getMinTemp());
                // seasonTemperatures keeps the raw high and low, before the clamping below.
                seasonTemperatures.add(new WeatherHistory(temperatureData.getDate(), String.valueOf(maxTemp), String.valueOf(minTemp)));
                // Corn: the high is capped at 86, the low raised to 50, base 50. A day of 90 and
                // 45 becomes (86 + 50) / 2 - 50 = 18; a day averaging under 50 adds 0.
                if (item.getType().equals("Corn")) {
                    if (maxTemp > 86) {
                        maxTemp = 86f;
                    }
                    if (minTemp < 50) {
                        minTemp = 50f;
                    }
                    float gduDay = ((maxTemp + minTemp) / 2) - 50f;
                    if (gduDay > 0) {
                        totalGdu = totalGdu + gduDay;
                    } else {
                        totalGdu = totalGdu + 0;
                    }
                } else {
                    // Inline copy of cornWheatCalLogic: the 395 threshold is tested against the
                    // running season total.
                    if (maxTemp > 70) {
                        if (totalGdu >= 395) {
                            if (maxTemp > 95) {
                                maxTemp = 95f;
                            }
                        } else {
                            maxTemp = 70f;
                        }
                    }
                    if (minTemp < 32) {
                        minTemp = 32f;
                    }
                    float gduDay = ((maxTemp + minTemp) / 2) - 32f;
                    if (gduDay > 0) {
                        totalGdu = totalGdu + gduDay;
                    } else {
                        totalGdu = totalGdu + 0;
                    }
                }
                Gson gson = new Gson();
                // The total is saved and alerts are rechecked after each day, so the badge follows
                // the running sum.
                item.setTotalGdu(totalGdu);
                item.save();
                checkAlerts(item);

                countTotalGduLoop++;
                // Every day was found locally: the temperature list is attached to the field, and
                // the lost phase's next save() stores it.
                if (countTotalGduLoop == seasonDates.size()) {
                    item.setTemperatures(gson.toJson(seasonTemperatures));
                    callLostGduApiCalling();
                } else {
                    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat output = new SimpleDateFormat("dd-MM", Locale.ENGLISH);
                    Date parsedDate = null;
                    try {
                        parsedDate = input.parse(seasonDates.get(countTotalGduLoop));                 // parse input
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String date = output.format(parsedDate);
                    // When the next date is 31 December, which is the last one
                    // callTotalGduApiCalling keeps, checkTotalGDULogicStop adds it and starts the
                    // lost-GDU phase, or fetches it first when it is not stored.
                    if (date.equalsIgnoreCase("31-12")) {
                        checkTotalGDULogicStop(countTotalGduLoop);
                        dismissDialog();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sums the day with cornWheatCalLogic, which gives the same result as the inline rules in the
     * loop because both test 395 against totalGdu. countTotalGduLoop is not advanced here; the
     * index arrives as a parameter.
     */
    private void checkTotalGDULogicStop(Integer countTotalGduLoop) {
        Log.e("TAG", "Check In Local");
        Float maxTemp;
        Float minTemp;
        TemperatureData temperatureData = TemperatureData.checkItemById(seasonDates.get(countTotalGduLoop), item.getZipCode());
        if (temperatureData == null) {
            new TotalGduFetchTask().execute();
            return;
        }
        maxTemp = Float.valueOf(temperatureData.getMaxTemp());
        minTemp = Float.valueOf(temperatureData.getMinTemp());
        seasonTemperatures.add(new WeatherHistory(temperatureData.getDate(), String.valueOf(maxTemp), String.valueOf(minTemp)));
        totalGdu = cornWheatCalLogic(maxTemp, minTemp, totalGdu);
        Gson gson = new Gson();
        item.setTotalGdu(totalGdu);
        item.save();
        checkAlerts(item);
        item.setTemperatures(gson.toJson(seasonTemperatures));
        callLostGduApiCalling();
    }


    /**
     * Requests one day's temperature period for the field's zip code. With a Callback argument the
     * Retrofit call returns at once and success or failure runs later, so several requests can be
     * in flight together, and responses need not come back in request order.
     */
    private void newGetTotalGduApiCall(final String dates) {
        GduApp.weatherApiClient.getNewWeatherData(item.getZipCode(), "json", dates, "periods.temp", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", new Callback<WeatherNewModel>() {
            @Override
            public void success(WeatherNewModel weatherNewModel, Response response) {
                Log.e("ViewPagerFragment", "getNewWeatherData response==> " + response.getUrl());
                try {
                    Gson gson = new Gson();
                    // The raw response JSON is handed to Profile under the field id.
                    Profile.getInstance(getActivity()).setTempWeather(gson.toJson(weatherNewModel), item.getId());

                    // A response lacking either the high or the low adds no GDU but still counts
                    // as a finished day below.
                    if (weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMaxF() != null && weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMinF() != null) {

                        Float maxTemp = weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMaxF().floatValue();
                        Float minTemp = weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMinF().floatValue();
                        // The day is read from the response's max time (its first ten characters,
                        // yyyy-MM-dd), not from the requested date. It is cached in
                        // TemperatureData unless already present, so the next run finds it
                        // locally.
                        String dates = weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMaxDateTimeISO().substring(0, 10);
                        seasonTemperatures.add(new WeatherHistory(dates, String.valueOf(weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMaxF().floatValue()), String.valueOf(weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMinF().floatValue())));

                        if (TemperatureData.checkItemById(dates, item.getZipCode()) == null) {
                            TemperatureData temperatureData = new TemperatureData();
                            temperatureData.setDate(dates);
                            temperatureData.setZipCode(item.getZipCode());
                            temperatureData.setMaxTemp(maxTemp.toString());
                            temperatureData.setMinTemp(minTemp.toString());
                            temperatureData.save();
                        }

                        // The 395 threshold in cornWheatCalLogic sees totalGdu in the order the
                        // responses arrive.
                        totalGdu = cornWheatCalLogic(maxTemp, minTemp, totalGdu);

                    }
                    item.setTotalGdu(totalGdu);
                    item.save();
                    checkAlerts(item);

                    // Completion is counted, not dated: when countTotalGduLoop reaches
                    // seasonDates.size(), the last response to arrive attaches the temperature
                    // list and starts the lost phase. A failure only dismisses the dialog and does
                    // not advance the count.
                    countTotalGduLoop++;
                    if (countTotalGduLoop == seasonDates.size()) {
                        item.setTemperatures(gson.toJson(seasonTemperatures));
                        callLostGduApiCalling();
                    }

                } catch (Exception e) {
                    dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
                error.printStackTrace();
            }
        });
    }

    private void callLostGduApiCalling() {
        // The lost range runs from the date Utils.getStartYearDate gives for the planting year up
        // to the day before planting. A field planted on 1 January has an empty range: it finishes
        // here as the last lost day does, with no lost GDU.
        String plantedYear = item.getDatePlanted().substring(0, 4);
        String startDate = Utils.getStartYearDate(plantedYear);
        String dayBeforePlanting = Utils.getCalculatedDate(item.getDatePlanted(), -1);
        // lostDates is cleared so a repeat call does not append the range twice.
        lostDates.clear();
        lostDates.addAll(getDates(startDate, dayBeforePlanting));
        // For an empty range the field is finished here; the call to
        // checkDateInLocalDatabaseLostGDU below then loops over nothing.
        if (lostDates.isEmpty()) {
            item.setLostGdu(lostTotalGdu);
            dismissDialog();
            item.setLastDateQueried(Utils.getDateText());
            item.save();
            mViewPager.setAdapter(new MyPagerAdapter(getFragmentManager(), id));
        }
        checkDateInLocalDatabaseLostGDU();
    }

    /**
     * Same walk as the season phase, over lostDates. Stored days go into lostTotalGdu through
     * cornWheatCalLogic, so for non-corn crops the 395 threshold is tested against the lost sum,
     * not the season sum. The first missing day starts LostGduFetchTask, which resumes at
     * countLostGduLoop.
     */
    private void checkDateInLocalDatabaseLostGDU() {
        Float maxTemp = null;
        Float minTemp = null;
        for (int i = 0; i < lostDates.size(); i++) {
            TemperatureData temperatureData = TemperatureData.checkItemById(lostDates.get(i), item.getZipCode());
            if (temperatureData == null) {
                Log.e("TAG", "Lost GDU check in API");
                LostGduFetchTask task = new LostGduFetchTask();
                task.execute();
                break;
            } else {
                Log.e("TAG", "Lost GDU check in LOCAL");
                maxTemp = Float.valueOf(temperatureData.getMaxTemp());
                minTemp = Float.valueOf(temperatureData.getMinTemp());
                lostTotalGdu = cornWheatCalLogic(maxTemp, minTemp, lostTotalGdu);
                // An empty season list (planted today or yesterday) is written as the JSON "[]",
                // so the field still gets a temperature list.
                if (seasonTemperatures.isEmpty()) {
                    Gson gson = new Gson();
                    item.setTemperatures(gson.toJson(seasonTemperatures));
                }
                item.setLostGdu(lostTotalGdu);
                // Writes the 0 total explicitly when the season phase added nothing.
                if (totalGdu == 0) {
                    item.setTotalGdu(totalGdu);
                }
                item.save();
                countLostGduLoop++;
                // The last lost day finishes the whole run. Saving the query date makes getWeather
                // skip the calculation while Utils.getDateText() returns the same value, and the
                // pager is attached.
                if (countLostGduLoop == lostDates.size()) {
                    dismissDialog();
                    item.setLastDateQueried(Utils.getDateText());
                    item.save();
                    MyPagerAdapter adapter = new MyPagerAdapter(getFragmentManager(), id);
                    mViewPager.setAdapter(adapter);
                }
            }
        }
    }


    /**
     * Lost-phase counterpart of newGetTotalGduApiCall: the fetched day is cached and summed into
     * lostTotalGdu, but it is not added to seasonTemperatures and the raw response is not given to
     * Profile.
     */
    private void newGetLostGduApiCall(final String dateTime) {
        GduApp.weatherApiClient.getNewWeatherData(item.getZipCode(), "json", dateTime, "periods.temp", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", new Callback<WeatherNewModel>() {
            @Override
            public void success(WeatherNewModel weatherNewModel, Response response) {
                try {
                    if (weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMaxF() != null && weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMinF() != null) {
                        Float maxTemp = weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMaxF().floatValue();
                        Float minTemp = weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMinF().floatValue();
                        String dates = weatherNewModel.getResponse().get(0).getPeriods().get(0).getTemp().getMaxDateTimeISO().substring(0, 10);
                        if (TemperatureData.checkItemById(dates, item.getZipCode()) == null) {
                            TemperatureData temperatureData = new TemperatureData();
                            temperatureData.setDate(dates);
                            temperatureData.setZipCode(item.getZipCode());
                            temperatureData.setMaxTemp(maxTemp.toString());
                            temperatureData.setMinTemp(minTemp.toString());
                            temperatureData.save();
                        }
                        lostTotalGdu = cornWheatCalLogic(maxTemp, minTemp, lostTotalGdu);

                    }
                    if (seasonTemperatures.isEmpty()) {
                        Gson gson = new Gson();
                        item.setTemperatures(gson.toJson(seasonTemperatures));
                    }
                    item.setLostGdu(lostTotalGdu);
                    if (totalGdu == 0) {
                        item.setTotalGdu(totalGdu);
                    }
                    item.save();
                    countLostGduLoop++;

                    // When countLostGduLoop reaches lostDates.size(), the last response to arrive
                    // closes the run as checkDateInLocalDatabaseLostGDU does.
                    if (countLostGduLoop == lostDates.size()) {
                        dismissDialog();
                        item.setLastDateQueried(Utils.getDateText());
                        item.save();
                        MyPagerAdapter adapter = new MyPagerAdapter(getFragmentManager(), id);
                        mViewPager.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    // As for a season day, an empty or malformed response dismisses the dialog.
                    dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
                error.printStackTrace();
            }
        });
    }

    /**
     * Counts the saved alerts whose crop matches the field type, ignoring case, and whose GDU is
     * at or below the field's total. When more alerts are reached than the per-field counter in
     * Profile, the badge shows the difference: 3 reached with a counter of 1 shows 2. The badge is
     * never hidden here; alerts() hides it.
     */
    private void checkAlerts(Field item) {
        Gson gson = new Gson();
        List<AlertItem.Data> alertItems = new ArrayList<AlertItem.Data>(Arrays.asList(gson.fromJson(Profile.getInstance(getActivity()).getAlerts(), AlertItem.Data[].class)));
        int count = 0;
        for (int j = 0; j < alertItems.size(); j++) {
            if (item.getType().toLowerCase().equals(alertItems.get(j).getCrop().toLowerCase()) && item.getTotalGdu() >= alertItems.get(j).getGdu()) {
                count++;
            }
        }

        if (count > Profile.getInstance(getActivity()).getAlertCounter(item.getId())) {
            mNewAlertsContainer.setVisibility(View.VISIBLE);
            mTvNewAlertsNumber.setText(String.valueOf(count - Profile.getInstance(getActivity()).getAlertCounter(item.getId())));
        }
    }

    /**
     * Chooses one of three paths. Offline, the screen is popped and a Crouton is shown. When the
     * stored query date equals Utils.getDateText(), the stored totals are shown at once. Otherwise
     * the season phase starts.
     */
    private void getWeather() {
        getDateForCalculation(item.getDatePlanted());
        if (Utils.isNetworkActive(activity)) {
            if (!item.getLastDateQueried().equals(Utils.getDateText())) {
                String todayDate = Utils.getDateText();
                // A passed harvest date marks the field harvested. The season range still ends by
                // the harvest date, because callTotalGduApiCalling reads the harvest date
                // directly.
                boolean harvestPassed = !TextUtils.isEmpty(item.getHarvestDate()) && isHarvested(item.getHarvestDate());
                if(!TextUtils.isEmpty(item.getHarvestDate()) && harvestPassed) {
                    item.setHarvested(true);
                    item.save();
                    todayDate = item.getHarvestDate();
                }
                callTotalGduApiCalling(todayDate);

            } else {
                dialog.dismiss();
                MyPagerAdapter adapter = new MyPagerAdapter(getFragmentManager(), id);
                mViewPager.setAdapter(adapter);
            }
        } else {
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();
            dismissDialog();
            Crouton.makeText(activity, "You need to be connected to the internet in order to use this features.", Style.ALERT).show();
        }
    }

    @OnClick(R.id.tabInfo)
    void info() {
        setTabs("Info");
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tabAlerts)
    void alerts() {
        setTabs("Alerts");
        mViewPager.setCurrentItem(1);
        mNewAlertsContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.tabHistory)
    void history() {
        setTabs("History");
        mViewPager.setCurrentItem(2);
    }

    /**
     * Issues the remaining season requests from a background task. Each call only enqueues a
     * Retrofit request, so doInBackground returns before the responses come, and onPostExecute
     * says nothing about completion.
     */
    public class TotalGduFetchTask extends AsyncTaskExecutorService<Void, Void, Void> {
        String TAG = getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG + " PreExceute", "On pre Exceute......");
        }

        @Override
        protected Void doInBackground(Void arg0) {
            // Days before countTotalGduLoop were already added from the local table.
            for (int j = countTotalGduLoop; j < seasonDates.size(); j++) {
                newGetTotalGduApiCall(seasonDates.get(j));
            }
            return arg0;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.d(TAG + " onPostExecute", "" + result);
        }

    }

    public class LostGduFetchTask extends AsyncTaskExecutorService<Void, Void, Void> {
        String TAG = getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG + " PreExceute", "On pre Exceute......");
        }

        @Override
        protected Void doInBackground(Void arg0) {
            // Starts at countLostGduLoop because the days before it were summed from the local
            // table.
            for (int i = countLostGduLoop; i < lostDates.size(); i++) {
                newGetLostGduApiCall(lostDates.get(i));
            }
            return arg0;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.d(TAG + " onPostExecute", "" + result);
        }

    }

    /**
     * Number of lost days summed so far, and the index where LostGduFetchTask resumes. Field
     * initializers run in declaration order, so count is already 0 here.
     */
    private Integer countLostGduLoop = count;

    /**
     * Season days from planting to the end date, cut after 31-12; filled by
     * callTotalGduApiCalling. lostDates holds the days before planting and is filled by
     * callLostGduApiCalling.
     */
    private ArrayList<String> seasonDates = new ArrayList<>();
    private ArrayList<String> lostDates = new ArrayList<>();
    /**
     * True when the harvest date, read as the start of its day in the default zone, is before the
     * same moment one day ago. A harvest date of yesterday counts as passed except exactly at
     * midnight; one of today does not.
     */
    private boolean isHarvested(String harvestDate){
        DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime date = DateTime.now().minusDays(1);
        DateTime harvestDateTime = dateStringFormat.parseDateTime(harvestDate);
        return date.getMillis() > harvestDateTime.getMillis();
    }

    private void getDateForCalculation(String date) {

        String day1 = date.substring(8, 10);
        String notZero = TextUtils.isEmpty(day1) ? day1 : (day1.startsWith("0") ? day1.substring(1) : day1);
    }

    /**
     * Adds one day's GDU to the given sum and returns it. The sum passed in decides the non-corn
     * threshold, so callers pass either totalGdu or lostTotalGdu. Corn clamps the high to 86 and
     * the low to 50 and subtracts 50; a negative day adds 0.
     */
    private float cornWheatCalLogic(Float maxTemp, Float minTemp, Float totalGdu) {
        if (item.getType().equals("Corn")) {
            if (maxTemp > 86) {
                maxTemp = 86f;
            }
            if (minTemp < 50) {
                minTemp = 50f;
            }
            float gduDay = ((maxTemp + minTemp) / 2) - 50f;
            if (gduDay > 0) {
                totalGdu = totalGdu + gduDay;
            } else {
                totalGdu = totalGdu + 0;
            }
        } else {
            // For any other crop, a high above 70 is held at 70 until the running sum passed in
            // reaches 395. After that the high is capped at 95. For a high of 80 and a low of 40
            // before 395, the day adds (70 + 40) / 2 - 32 = 23. After 395 it adds (80 + 40) / 2 -
            // 32 = 28.
            if (maxTemp > 70) {
                if (totalGdu >= 395) {
                    if (maxTemp > 95) {
                        maxTemp = 95f;
                    }
                } else {
                    maxTemp = 70f;
                }
            }
            // Non-corn lows below 32 count as 32, so a day of 50 and 20 before 395 adds (50 + 32)
            // / 2 - 32 = 9.
            if (minTemp < 32) {
                minTemp = 32f;
            }
            float gduDay = ((maxTemp + minTemp) / 2) - 32f;
            if (gduDay > 0) {
                totalGdu = totalGdu + gduDay;
            } else {
                totalGdu = totalGdu + 0;
            }
        }
        return totalGdu;
    }

    /**
     * Every tab and label is cleared first, so exactly one pair ends up selected for "History",
     * "Alerts" or "Info".
     */
    private void setTabs(String tab) {
        mTabInfo.setSelected(false);
        mTabAlerts.setSelected(false);
        mTabHistory.setSelected(false);
        mTvHistory.setSelected(false);
        mTvAlerts.setSelected(false);
        mTvInfo.setSelected(false);
        switch (tab) {
            case "History":
                mTabHistory.setSelected(true);
                mTvHistory.setSelected(true);
                break;
            case "Info":
                mTvInfo.setSelected(true);
                mTabInfo.setSelected(true);
                break;
            case "Alerts":
                mTabAlerts.setSelected(true);
                mTvAlerts.setSelected(true);
                break;
        }
    }

}
