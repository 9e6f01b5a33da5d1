/*
 * Lets the user position a picture under a fixed crop frame and saves the framed part as a JPEG.
 * initValues reads a ClipPictureBean from the intent, decodes its source file at reduced size and
 * adds a ClipView to the layout. The title bar's right button asks that view for the cropped
 * bitmap at the bean's output size, writes it to temp.jpg and returns RESULT_OK. ClipView keeps
 * one matrix from bitmap to view coordinates; the gestures change it, and clip inverts it to find
 * the source area.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.ClipPictureBean;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 裁剪头像：拖动、双指缩放图片，使要保留的部分落在裁剪框内，确定后按输出大小存为图片缓存目录的 temp.jpg
 */
public class ClipPictureActivity extends BaseActivity {
    private TitleView titleView;
    private FrameLayout layoutClip;
    private ClipView clipView;
    /**
     * Null when the intent has no img_clip extra. The click handler tests clipView first, and
     * clipView is only created after the bean was read.
     */
    private ClipPictureBean clipBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_clip_picture;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        layoutClip = (FrameLayout) findViewById(R.id.layout_clip);
    }

    @Override
    protected void initValues() {
        clipBean = (ClipPictureBean) getIntent().getSerializableExtra("img_clip");
        Bitmap bitmap = clipBean == null ? null : decode(clipBean.getSrcPath());
        if (bitmap == null) {
            ToastUtil.showShortToast(context, "图片读取失败");
            finish();
            return;
        }
        // Aspect values below 1 become 1, which keeps aspectY from being zero when ClipView
        // divides by it. An aspectX and aspectY of 0 and 0 give a 1:1 frame.
        clipView = new ClipView(context, bitmap, Math.max(1, clipBean.getAspectX()), Math.max(1, clipBean.getAspectY()));
        layoutClip.addView(clipView);
    }

    @Override
    protected void initListeners() {
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save returns false on any write failure, so RESULT_OK is set only when the JPEG
                // was written.
                if (clipView != null && save(clipView.clip(clipBean.getOutputX(), clipBean.getOutputY()))) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, "裁剪失败");
                }
            }
        });
    }

    /**
     * 大图先按2的幂缩小到边长不超过1600再裁剪
     */
    private Bitmap decode(String path) {
        // A missing path or file returns null, which initValues turns into a toast and finish.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side divided by it is at most 1600. A
        // 5000×3000 picture tries 1 and 2, then stops at 4 and decodes at about 1250×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1600) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private boolean save(Bitmap bitmap) {
        File dir = new File(FileConfig.DIR_CACHE_IMAGE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Writes over any earlier temp.jpg, and the stream is closed whether compress succeeds or
        // throws. Any exception, including one from a directory that could not be made, returns
        // false.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "temp.jpg"))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 显示图片和裁剪框的视图
     */
    static class ClipView extends View {
        private final Bitmap bitmap;
        private final float aspect;
        /**
         * matrix maps bitmap pixels to view coordinates, and frame is the crop rectangle in view
         * coordinates.
         */
        private final Matrix matrix = new Matrix();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF frame = new RectF();
        private final ScaleGestureDetector scaleDetector;
        /**
         * Last pointer position, updated on every move so panning does not jump when it resumes
         * after a pinch.
         */
        private float lastX, lastY;

        ClipView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
            super(context);
            this.bitmap = bitmap;
            // Width divided by height of the frame. aspectY must not be 0, which the activity's
            // clamp ensures.
            this.aspect = (float) aspectX / aspectY;
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Scaling about the focus point keeps the spot between the fingers fixed on
                    // screen.
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    invalidate();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // 裁剪框宽为视图宽度的80%，按比例定高，居中
            float fw = Math.min(w * 0.8f, h * 0.8f * aspect);
            // fw is the smaller of 80% of the width and the width that 80% of the height allows.
            // In a 1000×1500 view with aspect 1, fw = min(800, 1200) = 800 and fh = 800, so the
            // frame runs from (100,350) to (900,1150).
            float fh = fw / aspect;
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
            // 图片缩放到刚好盖满裁剪框
            float scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
            // With a 1250×750 bitmap under that frame, scale = max(0.64, 1.067) = 1.067, giving
            // about 1333×800, which the translation centres on the frame. setScale resets the
            // matrix, so any pan or zoom is lost when the size changes.
            matrix.setScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Areas the picture does not cover show black.
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(bitmap, matrix, paint);
            Path shade = new Path();
            // Under the even-odd rule the frame rectangle cancels the full-view rectangle, so only
            // the area outside the frame is shaded.
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            shade.addRect(frame, Path.Direction.CW);
            paint.setColor(0x99000000);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(shade, paint);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            canvas.drawRect(frame, paint);
            // The paint ends opaque white and FILL. drawBitmap uses the paint's alpha, so leaving
            // the translucent shade colour on it would draw the picture faded in the next frame.
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event goes to the scale detector first, so its pinch state is current when the
            // pan logic checks isInProgress.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Panning is skipped while a pinch runs or more than one finger is down, so
                    // the two gestures never both move the matrix.
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        invalidate();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
            }
            // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
            return true;
        }

        /**
         * 裁剪框内的部分，缩放到 outputX × outputY（为0时保持原大小）
         */
        Bitmap clip(int outputX, int outputY) {
            // frame is empty until the view has been laid out. It is then computed from the view
            // size, or from the bitmap size if the view has none, which also resets the matrix.
            if (frame.isEmpty()) {
                onSizeChanged(getWidth() > 0 ? getWidth() : bitmap.getWidth(), getHeight() > 0 ? getHeight() : bitmap.getHeight(), 0, 0);
            }
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF src = new RectF(frame);
            // Mapping the frame through the inverse gives the source area in bitmap pixels. For
            // the 800×800 frame at scale 1.067 that area is 750×750.
            inverse.mapRect(src);
            // An output size of 0 keeps the source size, so outputX and outputY of 0 give a
            // 750×750 result. Non-zero values are used as given, and a ratio different from the
            // frame's stretches the picture.
            int width = outputX > 0 ? outputX : Math.max(1, Math.round(src.width()));
            int height = outputY > 0 ? outputY : Math.max(1, Math.round(src.height()));
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // Parts of the frame the picture no longer covers after panning come out white.
            canvas.drawColor(Color.WHITE);
            Matrix toOut = new Matrix();
            toOut.setRectToRect(frame, new RectF(0, 0, width, height), Matrix.ScaleToFit.FILL);
            // preConcat makes toOut apply matrix first and then the frame-to-output mapping,
            // taking bitmap pixels straight to output pixels. For a 200×200 output from the
            // 800×800 frame, the second step scales by 0.25.
            toOut.preConcat(matrix);
            // The filter flag smooths the picture when it is resampled to the output size.
            canvas.drawBitmap(bitmap, toOut, new Paint(Paint.FILTER_BITMAP_FLAG));
            return out;
        }
    }
}
