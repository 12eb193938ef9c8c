/*
 * Confirms an order with the server using the payment type from the string resource cod and, on
 * success, shows an animated thank-you screen after clearing the cart and the order state held in
 * the application object. onViewCreated binds the views, sets the paid status to "false" and sends
 * the confirmation request. The answer comes back through onOrderUpdateListner or
 * onOrderFailedListner from Orders.IOrdersUpdateModel. setData then picks the path: status 1
 * empties the cart, resets shared order fields and starts the animations, while any other status
 * shows a non-cancelable dialog whose button goes back. The OK button clears the branch's cart
 * items and returns to the dashboard.
 */
package com.almevio.app.Fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.Views.HomeActivity;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.database.DBCartAdapter;
import com.almevio.app.language.LocaleManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.serviceframework.models.Orders;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.AddressVO;
import takeaway.com.takeawaydomainframework.dao.ApplyVO;
import takeaway.com.takeawaydomainframework.dao.DeliveryPriceVO;
import takeaway.com.takeawaydomainframework.dao.OffersVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;
import takeaway.com.takeawaydomainframework.dao.UpdatePaypalVO;
import takeaway.com.takeawaydomainframework.dao.UpdateResponseVO;

/**
 * Acts as both the screen and the callback target of the update request; every handler calls
 * getActivity() and casts its application context, so they assume the fragment is still attached
 * when an answer arrives.
 */
public class OrderThanksFragment extends HomeBaseFragment implements Orders.IOrdersUpdateModel {
    public static final String TAG = "486635888";
    /**
     * These fields are filled by OrderThanksFragment_ViewBinding when ButterKnife.bind runs in
     * onViewCreated, and are null before that call.
     */
    @BindView(R.id.image_thanks)
    ImageView image_thanks;
    @BindView(R.id.txtOk)
    TextView txtOk;
    @BindView(R.id.image_top)
    ImageView image_top;
    @BindView(R.id.text_thanks)
    TextView text_thanks;
    @BindView(R.id.const_mid)
    ConstraintLayout const_mid;
    View view;
    /**
     * Created in onViewCreated and reused for every deletion, while each cart read builds a fresh
     * DBCartAdapter.
     */
    DBCartAdapter dbCartAdapter;
    /**
     * Holds the last cart snapshot read for the current branch; each read overwrites it, and it
     * only drives the deletions that follow.
     */
    ArrayList<SelectedMenuItemVO> arrCartItems;
    /**
     * Gives the base fragment a toolbar with the thank-you title and a back button.
     * getMenuResource returns 0, matching hasMenu being false.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.add_review_thankyou);
        }

        @Override
        public int getMenuResource() {
            return 0;
        }

        @Override
        public int getToolbarId() {
            return R.id.toolbar;
        }

        @Override
        public boolean hasBackButton() {
            return true;
        }

        @Override
        public boolean hasMenu() {
            return false;
        }

        @Override
        public boolean hasToolbar() {
            return true;
        }
    };
    private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            getActivity().onBackPressed();
        }
    };


    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments and takes all its data
     * from the application object.
     */
    public static OrderThanksFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderThanksFragment fragment = new OrderThanksFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_thankyou;
    }

    /**
     * The base call runs first. ButterKnife.bind follows so image_top and the other views exist
     * before any answer handler uses them. The paid status is then set to "false", and it only
     * becomes "true" when onOrderUpdateListner runs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dbCartAdapter = new DBCartAdapter(getActivity());
        ButterKnife.bind(this, view);
        ((MintRoomApplication) getActivity().getApplicationContext()).setStatusIsPaid("false");
        callServiceForPaymentConfirmation();
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    /**
     * Builds the JSON body from an UpdatePaypalVO with the payment type string, an empty
     * transaction id and status, and the order data kept in the application object. It sends the
     * body with the stored auth token and the key values from Utils, passing this fragment as the
     * receiver of the answer.
     */
    void callServiceForPaymentConfirmation() {
        UpdatePaypalVO updatePaypalVO = new UpdatePaypalVO();
        updatePaypalVO.setPaymentType(getString(R.string.cod));
        updatePaypalVO.setTransactionId("");
        updatePaypalVO.setPaymentStatus("");
        updatePaypalVO.setData(((MintRoomApplication) getActivity().getApplicationContext()).getJsonDataVO());
        String lang;
        // Only two language codes are ever sent: "it" when the app locale is "it", and "de" for
        // every other locale, so "en" yields "de".
        if (new LocaleManager(getActivity()).getLanguage().equals("it")) {
            lang = "it";
        } else {
            lang = "de";
        }
        TakeAWayServerRequest takeAWayServerRequest = new TakeAWayServerRequest();
        takeAWayServerRequest.getOrdersUpdateData(getActivity(), this, new Gson().toJson(updatePaypalVO),
                "https://orders.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);


    }

    /**
     * Reads the cart rows saved for the current branch id and deletes them one by one before
     * switching to the dashboard, so leaving this screen empties that branch's cart; only txtOk
     * triggers the work.
     */
    @OnClick(R.id.txtOk)
    public void setClickEvent(View view) {
        if (view == txtOk) {
            arrCartItems = new DBCartAdapter(getActivity())
                    .getSelectedMenusToCart(String.valueOf(((MintRoomApplication) getActivity().getApplicationContext()).getBranchId()));
            for (int i = 0; i < arrCartItems.size(); i++) {
                dbCartAdapter.deleteMenuItemDetailFromCart(arrCartItems.get(i));
            }
            getFragmentListener().navigateToDashboardFragment();
        }
    }

    /**
     * Marks the order paid and sets the total discount to 0.00 before parsing, so both happen even
     * if the body then fails to parse. It first parses the answer as a BaseResponse with an
     * UpdateResponseVO payload. If that throws, it hides the top image and retries with a raw
     * ArrayList payload, still using the status and message.
     */
    @Override
    public void onOrderUpdateListner(String response) {
        try {
            ((MintRoomApplication) getActivity().getApplicationContext()).setStatusIsPaid("true");
            ((MintRoomApplication) getActivity().getApplicationContext()).setTotalDiscount(0.00);
            BaseResponse<UpdateResponseVO> baseResponse =
                    JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<UpdateResponseVO>>() {
                    }.getType());
            setData(baseResponse.getStatus(), baseResponse.getMessage());
        } catch (Exception e) {
            image_top.setVisibility(View.GONE);
            try {
                BaseResponse<ArrayList> baseResponse =
                        JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList>>() {
                        }.getType());
                String message=baseResponse.getMessage();
                // Removes every "Error:" marker from the message, so "Error: card declined"
                // becomes " card declined", keeping the leading space.
                if (baseResponse.getMessage().contains("Error:")){
                    message=baseResponse.getMessage().replace("Error:","");
                }
                setData(baseResponse.getStatus(),message);
            } catch (Exception e1) {
                // An answer that is no JSON, or has no message, is shown as a failed request.
                onOrderFailedListner();
            }
            // The first parse failure's stack trace is printed only after the fallback path has
            // run, whichever way it ended.
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable dialog with the text from the etwas string resource. This is also the
     * end of the fallback parse when that fails too. The button goes back in the activity and then
     * dismisses the dialog.
     */
    @Override
    public void onOrderFailedListner() {
        View alertLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ok_on_confirm, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        final AlertDialog errorDialog = alert.create();
        errorDialog.setView(alertLayout);
        TextView text_title = alertLayout.findViewById(R.id.textview_dialog_title);
        TextView text_message = alertLayout.findViewById(R.id.textView_dialog);
        Button button_ok = alertLayout.findViewById(R.id.button_dialog);
        button_ok.setText(getString(R.string.ok));
        text_title.setText(getString(R.string.app_name));
        text_message.setText(getString(R.string.etwas));
        text_message.setGravity(Gravity.CENTER);
        text_message.setTextColor(Color.BLACK);
        alertLayout.findViewById(R.id.button_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
                errorDialog.dismiss();
            }
        });
        errorDialog.setCancelable(false);
        errorDialog.show();
    }

    /**
     * Status 1 is the only success value. Any other status, such as 0, shows the server message in
     * a dialog built the same way as in onOrderFailedListner.
     */
    private void setData(final int status,final String message) {
        if (status == 1) {
            // Deletes each cart row for the current branch and then also calls deleteAllData on
            // the same adapter before showing the message.
            arrCartItems=new DBCartAdapter(getActivity())
                    .getSelectedMenusToCart(String.valueOf(((MintRoomApplication) getActivity().getApplicationContext()).getBranchId()));

            for (int i = 0; i < arrCartItems.size(); i++) {
                dbCartAdapter.deleteMenuItemDetailFromCart(arrCartItems.get(i));
            }

            dbCartAdapter.deleteAllData();
            // Concatenating with "" turns a null message into the text "null" rather than passing
            // null on.
            text_thanks.setText("" + message);
            ((HomeActivity) getActivity()).deleteOrderWhenPlaced();
            ((MintRoomApplication) getActivity().getApplicationContext()).setSpecialRequest("");

            // Resets the static order choices on CartDetailsFragment and the order state in the
            // application object, so the next order starts from empty values. This covers the
            // offers, the delivery and pickup flags, the addresses, and the apply and delivery
            // price objects.
            CartDetailsFragment.offer_title="";
            CartDetailsFragment.isDelivery=false;
            CartDetailsFragment.isCollection=false;
            ((MintRoomApplication) getActivity().getApplicationContext()).setOffersVO(new OffersVO());
            ((MintRoomApplication) getActivity().getApplicationContext()).setOffersVOArrayList(new ArrayList<>());
            ((MintRoomApplication) getActivity().getApplicationContext()).getBranchesViewVO().setIsDelivery("0");
            ((MintRoomApplication) getActivity().getApplicationContext()).getBranchesViewVO().setIsPickup("0");
            ((MintRoomApplication) getActivity().getApplicationContext()).setAddressSelected(false);
            ((MintRoomApplication) getActivity().getApplicationContext()).setAddressVOArrayList(new ArrayList<>());
            ((MintRoomApplication) getActivity().getApplicationContext()).setApplyVO(new ApplyVO());
            ((MintRoomApplication) getActivity().getApplicationContext()).setDeliveryPriceVO(new DeliveryPriceVO());
            ((MintRoomApplication) getActivity().getApplicationContext()).setOrder_delivery_address_id("");
            ((MintRoomApplication) getActivity().getApplicationContext()).setSelectedAddressVO(new AddressVO());

            // The thank-you content is revealed only after all shared state has been reset.
            showThanksData();
        } else {
            View alertLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ok_on_confirm, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            final AlertDialog errorDialog = alert.create();
            errorDialog.setView(alertLayout);
            TextView text_title = alertLayout.findViewById(R.id.textview_dialog_title);
            TextView text_message = alertLayout.findViewById(R.id.textView_dialog);
            Button button_ok = alertLayout.findViewById(R.id.button_dialog);
            button_ok.setText(getString(R.string.ok));
            text_title.setText(getString(R.string.app_name));
            text_message.setText(message);
            text_message.setGravity(Gravity.CENTER);
            text_message.setTextColor(Color.BLACK);
            alertLayout.findViewById(R.id.button_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                    errorDialog.dismiss();
                }
            });
            errorDialog.setCancelable(false);
            errorDialog.show();
        }
    }

    /**
     * Hides the up arrow in the action bar, leaving the OK button as the visible way on. It swaps
     * in the banner image and starts the entry animations, then reads the branch's cart rows and
     * deletes them once more.
     */
    private void showThanksData() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        image_top.setBackgroundResource(R.drawable.home_banner);
        animateTopImage();
        animateMiddleLayout();
        animateOkayButton();

        arrCartItems = new DBCartAdapter(getActivity())
                .getSelectedMenusToCart(String.valueOf(((MintRoomApplication) getActivity().getApplicationContext()).getBranchId()));
        for (int i = 0; i < arrCartItems.size(); i++) {
            dbCartAdapter.deleteMenuItemDetailFromCart(arrCartItems.get(i));
        }
    }

    /**
     * Grows const_mid from zero to full scale while fading image_top in, all three over 500 ms.
     * image_top's own 1000 ms fade from animateTopImage was started just before and acts on the
     * same alpha property.
     */
    private void animateMiddleLayout() {
        const_mid.setVisibility(View.VISIBLE);
        ObjectAnimator scalex = ObjectAnimator.ofFloat(const_mid, "scaleX", 0, 1);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(const_mid, "scaleY", 0, 1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(image_top, "alpha", 0, 1);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(scalex, scaley, alpha);
        animSet.setDuration(500);
        animSet.start();
    }

    private void animateOkayButton() {
    }

    /**
     * Makes image_top visible first, since it may have been set to GONE in the fallback parse
     * path, then fades it from alpha 0 to 1 over one second.
     */
    private void animateTopImage() {
        image_top.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(image_top, "alpha", 0, 1);
        alpha.setDuration(1000);
        alpha.start();
    }


}
