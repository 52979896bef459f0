/*
 * Reports an in-app purchase or refund to the server on a background thread, then broadcasts the
 * edition the server returns so that other components can react. The constructor splits the
 * purchase payload into category and edition IDs. doInBackground sends these with the order
 * details, tags the returned edition with them and picks the broadcast action from the state.
 */
package net.meldelio.library.backend.billing;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.Editions;
import net.meldelio.library.entities.File;

public class StoreItemTask extends AsyncTask<Void, Void, Void> {

    /**
     * Name of this class for logging purpose.
     */
    private static final String TAG = StoreItemTask.class.getName();

    /**
     * Context of the caller.
     */
    private Context mContext;

    /**
     * IDs of the chosen edition and the chosen category.
     */
    private String mEditionID;
    private String mCategoryID;
    /**
     * ID of the in App purchase "order" that was bought/refunded.
     */
    private String mOrderID;
    /**
     * ID of the product that was bought/refunded.
     */
    private String mProductID;
    /**
     * Time of the purchase/refunding.
     */
    private long mTime;
    /**
     * State of the purchase (1 = refunded, otherwise bought)
     */
    private int mState;

    /**
     * The payload must hold at least one hyphen: "12-345" gives category "12" and edition "345",
     * and with "a-b-c" the edition is "b" and the rest is dropped.
     */
    public StoreItemTask(Context context, String payload, int state, String productID, String orderID, long time) {
        String[] payloadSplit = payload.split("-");
        mTime = time;
        mState = state;
        mEditionID = payloadSplit[1];
        mCategoryID = payloadSplit[0];
        mOrderID = orderID;
        mProductID = productID;
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        MyLog.d(TAG, "productID: " + mProductID);
        MyLog.d(TAG, "orderID: " + mOrderID);
        MyLog.d(TAG, "state: " + mState);
        MyLog.d(TAG, "time: " + mTime);
        MyLog.d(TAG, "editionID: " + mEditionID);

        try {
            // Only the first edition in the server response is used, and its category and ID are
            // overwritten with the values from the payload.
            Editions editions = ServerCalls.storeIAPItem(mContext, mEditionID, mOrderID, mProductID, mTime, mState);
            Edition newEdition = editions.getEdition().get(0);
            newEdition.setCategoryID(mCategoryID);
            newEdition.setID(mEditionID);
            Intent inte = new Intent();
            // State 1 sends the refund action; any other value, such as 0, sends the bought
            // action.
            if (mState != 1) {
                inte.setAction(Constants.RECEIVER_ITEM_BOUGHT);

            } else {
                inte.setAction(Constants.RECEIVER_ITEM_REFUNDED);
            }
            inte.putExtra("edition", newEdition);

            for (File f: newEdition.getFile()) {
                MyLog.d(TAG, "file: " + f.getUrl());
            }
            
            mContext.sendBroadcast(inte);
            
        } catch (WebconnectionException e) {
            e.printStackTrace();
        }
        return null;
    }

}
