/*
 * Inflates one of five state layouts, chosen by integer code, using the stored Context. The
 * package-private constants LOADING through LOGIN are the only codes createView recognises, and
 * any other code yields null.
 */
package dorvatra.xinchang.customview.multistateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import dorvatra.xinchang.R;

public class MultiViewFactory {

    private Context mContext;
    static final int LOADING = 1;
    static final int EMPTY = 2;
    static final int ERROR = 3;
    static final int NETWORK = 4;
    static final int LOGIN = 5;


    public MultiViewFactory(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 创建view
     * @param state
     * @return
     */
    public View createView(int state){
        // Stays null when state matches none of the cases, so callers must handle a null return.
        View view = null;
        switch (state) {
            case LOADING :
                // The layout is inflated with no parent, so the caller attaches the returned view
                // and provides its layout parameters.
                view = LayoutInflater.from(mContext).inflate(R.layout.loading_layout, null);
                break;
            case EMPTY :
                view = LayoutInflater.from(mContext).inflate(R.layout.empty, null);
                break;
            case ERROR:
                view = LayoutInflater.from(mContext).inflate(R.layout.error, null);
                break;
            case NETWORK:
                view = LayoutInflater.from(mContext).inflate(R.layout.no_network_layout, null);
                break;
            case LOGIN:
                view = LayoutInflater.from(mContext).inflate(R.layout.un_login_layout, null);
                break;
            default:
                break;
        }
        return view;
    }
}
