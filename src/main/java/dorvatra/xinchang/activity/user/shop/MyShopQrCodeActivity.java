/*
 * Displays a QR code that ZXing builds on the device from the qrCode extra, drawn into a square of
 * 260 dp per side. onStartQrCodeActivity writes the qrCode, Type and shopName extras that initView
 * reads back. With Type 1, the shop name (when present) and two extra text views are shown; other
 * types show only the code. If encoding yields no bitmap, a toast reports the error.
 */
package dorvatra.xinchang.activity.user.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class MyShopQrCodeActivity extends BaseActivity {
    /**
     * Display mode taken from the Type extra, defaulting to 0. Only the value 1 changes the
     * layout.
     */
    private int Type = 0;

    @Bind(R.id.iv_shop_qrcode)
    ImageView iv_shop_qrcode;

    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Bind(R.id.tv_text2)
    TextView tv_text2;
    @Bind(R.id.tv_text3)
    TextView tv_text3;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_qrcode_layout;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("qrCode");
        Type = getIntent().getIntExtra("Type", 0);
        createCodeBitmap(url);
        if (Type == 1) {
            String shopName = getIntent().getStringExtra("shopName");
            if (NotNull.isNotNull(shopName)) {
                tv_shop_name.setText(shopName);
            }
            tv_text2.setVisibility(View.VISIBLE);
            tv_text3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Callers showing a plain code pass type 0 and a null name, as MyShopActivity does.
     */
    public static void onStartQrCodeActivity(Context ctx, String qrCode, int type, String shopName) {
        Intent intent = new Intent(ctx, MyShopQrCodeActivity.class);
        intent.putExtra("qrCode", qrCode);
        intent.putExtra("Type", type);
        intent.putExtra("shopName", shopName);
        ctx.startActivity(intent);
    }

    private void createCodeBitmap(String url) {
        Bitmap bmp = create2DCoderBitmap(url, DisplayUtil.dip2px(this, 260),
                DisplayUtil.dip2px(this, 260));
        if (bmp != null) {
            iv_shop_qrcode.setImageBitmap(bmp);
        } else {
            ToastUtil.showLong(MyShopQrCodeActivity.this, "二维码生成错误");
        }
    }

    /**
     * Returns null for a null or empty string, or when ZXing throws WriterException. Otherwise it
     * returns a fully opaque ARGB_8888 bitmap of the requested width and height.
     */
    public Bitmap create2DCoderBitmap(String url, int QR_WIDTH, int QR_HEIGHT) {
        Bitmap bitmap = null;
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The character set hint makes ZXing encode non-ASCII content as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH,
                    QR_HEIGHT, hst);
            // image data from writer
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Pixels are stored row by row at index y * width + x; with width 4, the module at x
            // 1, y 2 lands at index 9. Set modules become opaque black and the rest opaque white.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                }
            }
            // create bitmap from pixels array
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // The method sets the specified Color(s) array into pixels array.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
        } catch (WriterException e) {
            // The failure is only logged. bitmap is still null here, so createCodeBitmap shows the
            // error toast.
            Log.i("log", "生成二维码错误" + e.getMessage());
        }
        return bitmap;
    }
}
