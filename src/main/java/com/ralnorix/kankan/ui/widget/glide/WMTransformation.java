/*
 * A Glide bitmap transformation that looks for known template images near the bottom of a bitmap
 * and paints over the places where they are found. The templates are decoded once into static
 * fields that all instances share: a list per mode in watermarkCache, and a single crop template
 * in watermark. transform first checks whether cropEnabled is set. If so, it looks for the crop
 * template in a bottom band and whitens that band on a hit. Otherwise it finds each template of
 * the mode with SIFT feature matching and a homography in detectRegion, then fills the found
 * rectangles by OpenCV inpainting. mode and cropEnabled drive equals, hashCode and
 * updateDiskCacheKey, so Glide caches a separate result for each combination.
 */
package com.ralnorix.kankan.ui.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralnorix.kankan.R;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import app.util.CollectionUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.DMatch;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;

import org.opencv.android.Utils;
import org.opencv.calib3d.Calib3d;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;
import org.opencv.features2d.FlannBasedMatcher;
import org.opencv.features2d.SIFT;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

public class WMTransformation extends BitmapTransformation {
    public static final String TAG = WMTransformation.class.getName();
    /**
     * The class name's bytes are mixed into the disk cache key so this transformation's results
     * are keyed apart from other transformations.
     */
    public static final byte[] KEY_BYTES = TAG.getBytes(Key.CHARSET);

    /**
     * Static, and created lazily by the first constructor call. It maps a mode to that mode's
     * template bitmaps; only modes 1 and 2 ever get an entry.
     */
    public static SparseArray<List<Bitmap>> watermarkCache = null;
    /**
     * The single template for the cropEnabled path, decoded once and shared by all instances.
     */
    public static Bitmap watermark = null;

    public final int mode;
    public final boolean cropEnabled;

    /**
     * The constructor fills the static caches from resources when they are empty. An instance with
     * the wanted mode must therefore be built before transform can find templates for it.
     */
    public WMTransformation(Context context, int mode, boolean cropEnabled) {
        this.mode = mode;
        this.cropEnabled = cropEnabled;
        initWatermarks(context, mode, cropEnabled);
    }

    /**
     * Each template is decoded only when its cache slot is empty, so later calls with the same
     * mode reuse the same Bitmap objects. Mode 1 gets one template and mode 2 gets two. Any other
     * mode leaves no entry, and transform then returns its input unchanged.
     */
    public final void initWatermarks(Context context, int mode, boolean cropEnabled) {
        if (watermarkCache == null) {
            watermarkCache = new SparseArray<>();
        }
        List<Bitmap> watermarks = watermarkCache.get(mode);
        if (watermarks == null) {
            if (mode == 1) {
                watermarks = new ArrayList<>(1);
                watermarks.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_watermark_flower));
                watermarkCache.put(mode, watermarks);
            } else if (mode == 2) {
                watermarks = new ArrayList<>(2);
                watermarks.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_watermark_twitter));
                watermarks.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_watermark_facebook));
                watermarkCache.put(mode, watermarks);
            }
        }

        if (watermark == null) {
            watermark = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_watermark);
        }
    }

    /**
     * Instances are equal when mode and cropEnabled match, which lets Glide treat them as one
     * transformation. This must stay in step with hashCode and updateDiskCacheKey.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof WMTransformation && ((WMTransformation) obj).mode == mode
                && ((WMTransformation) obj).cropEnabled == cropEnabled;
    }

    @Override
    public int hashCode() {
        // Example: mode 2 with crop enabled gives (TAG.hashCode() * 31 + 2) * 2 + 1, where the
        // final bit separates the two crop states.
        return (TAG.hashCode() * 31 + mode) * 2 + (cropEnabled ? 1 : 0);
    }

    /**
     * The transformation works at the bitmap's own size and never reads outWidth or outHeight. Any
     * exception during detection or inpainting prints a stack trace and returns the input
     * unchanged.
     */
    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        try {
            int targetWidth = toTransform.getWidth();
            int targetHeight = toTransform.getHeight();
            // The crop band is the bottom width/2 rows; a 1000x1500 bitmap, for example, gives
            // Rect(0, 1000, 1000, 500). If the image is shorter than half its width, y is negative
            // and detectRegion searches the whole image instead.
            if (cropEnabled && watermark != null) {
                Rect sceneRegion = new Rect(0, targetHeight - targetWidth / 2, targetWidth, targetWidth / 2);
                Rect matchRect = detectRegion(toTransform, watermark, sceneRegion);
                if (matchRect != null) {
                    // On a match, the whole band is painted white, not just the matched rectangle,
                    // and inpainting is skipped.
                    return fillRect(toTransform, sceneRegion);
                }
            }
            // This local list shadows the static crop template and holds the templates for the
            // current mode.
            List<Bitmap> watermark = watermarkCache.get(mode);
            // With no templates for this mode there is nothing to look for.
            if (CollectionUtils.isEmpty(watermark)) {
                return toTransform;
            }
            int expectWidth, expectHeight;
            // The expected template box is derived from the width: a 1080-wide bitmap gives
            // 270x120 in mode 1 and 270x135 in mode 2. Only those two modes have templates, so the
            // default branch only keeps both variables definitely assigned.
            switch (mode) {
                case 1: {
                    expectWidth = targetWidth / 4;
                    expectHeight = targetWidth / 9;
                    break;
                }
                case 2: {
                    expectWidth = targetWidth / 4;
                    expectHeight = targetWidth / 8;
                    break;
                }
                default:{
                    expectWidth = targetWidth;
                    expectHeight = targetHeight;
                    break;
                }
            }

            List<Rect> rects = new ArrayList<>();
            // The search band covers the bottom expectHeight rows across the full width.
            Rect sceneRegion = new Rect(0, targetHeight - expectHeight, targetWidth, expectHeight);
            for (Bitmap bitmap : watermark) {
                Rect rect = detectRegion(toTransform, bitmap, sceneRegion);
                if (rect != null) {
                    rects.add(rect);
                }
            }

            // If any template went undetected, both bottom corners get an expectWidth x
            // expectHeight box in addition to the hits. For example, mode 2 with one hit yields
            // three rectangles.
            if (rects.size() < watermark.size()) {
                rects.add(new Rect(0, targetHeight - expectHeight, expectWidth, expectHeight));
                rects.add(new Rect(targetWidth - expectWidth, targetHeight - expectHeight, expectWidth, expectHeight));
            }

            return inpaintRegions(toTransform, rects);
        } catch (Exception e) {
            e.printStackTrace();
            return toTransform;
        }
    }

    /**
     * The method builds a single-channel mask with every rectangle set to 255 and softens its
     * edges with a 3x3 Gaussian blur. Telea inpainting with radius 3 then fills the masked pixels
     * from their surroundings. The result keeps the source config, and all four Mats are released
     * before returning.
     */
    public final Bitmap inpaintRegions(Bitmap src, List<Rect> rects) {
        Mat srcMat = toBgrMat(src);
        Mat mask = Mat.zeros(srcMat.size(), CvType.CV_8UC1);

        for (Rect r : rects) {
            Imgproc.rectangle(mask, r, new Scalar(255), Imgproc.FILLED);
        }

        Mat blurMask = new Mat();
        Imgproc.GaussianBlur(mask, blurMask, new Size(3, 3), 0);

        Mat dst = new Mat();
        Photo.inpaint(srcMat, blurMask, dst, 3, Photo.INPAINT_TELEA);
        Bitmap result = toBitmap(dst, src.getConfig());

        srcMat.release();
        mask.release();
        blurMask.release();
        dst.release();
        return result;
    }

    /**
     * The method draws on a mutable copy, so the input bitmap is not modified; if getConfig
     * returns null, the copy uses ARGB_8888. The OpenCV Rect (x, y, width, height) is converted
     * into the canvas edges (left, top, right, bottom).
     */
    public final Bitmap fillRect(Bitmap src, Rect rect) {
        Bitmap copy = src.copy(src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        int left = rect.x;
        int top = rect.y;
        int right = left + rect.width;
        int bottom = top + rect.height;
        canvas.drawRect(left, top, right, bottom, paint);
        return copy;
    }

    /**
     * 将Bitmap转换为兼容OpenCV的BGR格式Mat
     */
    public final Mat toBgrMat(Bitmap bitmap) {
        // 1. 将Bitmap转换为RGBA格式的Mat
        org.opencv.core.Mat rgbaMat = new org.opencv.core.Mat();
        // bitmapToMat produces a 4-channel Mat, so case 4 is the usual path.
        Utils.bitmapToMat(bitmap, rgbaMat);

        // 2. 转换为BGR格式
        org.opencv.core.Mat bgrMat = new org.opencv.core.Mat();
        switch (rgbaMat.channels()) {
            case 1: { // 灰度图
                // 灰度图转BGR（三个通道均为灰度值）
                org.opencv.imgproc.Imgproc.cvtColor(rgbaMat, bgrMat, org.opencv.imgproc.Imgproc.COLOR_GRAY2BGR);
                break;
            }
            case 3: { // 本身是BGR格式
                rgbaMat.copyTo(bgrMat);
                break;
            }
            // Alpha must be dropped because Photo.inpaint accepts only 1- or 3-channel 8-bit
            // images.
            case 4: { // RGBA格式（Bitmap默认格式）
                // 关键：用RGBA2BGR（而非RGBA2BGRA）
                org.opencv.imgproc.Imgproc.cvtColor(rgbaMat, bgrMat, org.opencv.imgproc.Imgproc.COLOR_RGBA2BGR);
                break;
            }
            default: {
                throw new IllegalArgumentException("不支持的通道数：${rgbaMat.channels()}");
            }
        }

        // Only the temporary RGBA Mat is released here. The caller owns the returned BGR Mat and
        // must release it, as inpaintRegions does.
        rgbaMat.release();

        return bgrMat;
    }

    /**
     * 将BGR格式Mat转换回Bitmap
     */
    public final Bitmap toBitmap(Mat bgrMat, Bitmap.Config config) {
        // Any Mat that does not have 3 channels is rejected before conversion. matToBitmap needs a
        // 4-channel Mat whose size equals the bitmap's, which the BGR2RGBA step and the cols/rows
        // arguments provide.
        if (bgrMat.channels() != 3) {
            throw new IllegalArgumentException("需要3通道BGR格式，实际：${mat.channels()}通道");
        }

        // Step 1: BGR → RGBA（输出为4通道）
        org.opencv.core.Mat rgbaMat = new org.opencv.core.Mat();
        Imgproc.cvtColor(bgrMat, rgbaMat, Imgproc.COLOR_BGR2RGBA);  // 3通道→4通道

        // Step 2: 转换为Bitmap
        Bitmap bitmap = Bitmap.createBitmap(
                rgbaMat.cols(),
                rgbaMat.rows(),
                config
        );
        Utils.matToBitmap(rgbaMat, bitmap);  // 此时Mat为4通道RGBA

        // 释放临时资源
        rgbaMat.release();

        return bitmap;
    }

    /**
     * SIFT特征匹配检测图片中模板的位置
     *
     * @param imageBitmap         待检测的原始图片
     * @param templateBitmap      模板图片
     * @param region              筛选区域
     * @return 检测到的模板位置（若未找到则返回null）
     */
    public static Rect detectRegion(Bitmap imageBitmap, Bitmap templateBitmap, Rect region) {
        // Returns the template's bounding box in full-image coordinates. It returns null when
        // either side has too few key points, when fewer than 10 matches pass the ratio test, when
        // no homography is found, or when any exception is thrown.
        try {
            // 1. 初始化Mat对象
            Mat imgMat = new Mat();
            Mat tempMat = new Mat();

            // 2. 将Bitmap转换为Mat（保持原始通道顺序）
            Utils.bitmapToMat(imageBitmap, imgMat); // ARGB_8888 → RGBA
            Utils.bitmapToMat(templateBitmap, tempMat);

            // 3. 根据region裁剪图片（可选）
            Mat targetImg;
            // The region is used as a view into imgMat only when it lies fully inside the image;
            // otherwise the whole image is searched.
            if (region != null &&
                    region.width > 0 && region.height > 0 &&
                    region.x >= 0 && region.y >= 0 &&
                    (region.x + region.width) <= imgMat.cols() &&
                    (region.y + region.height) <= imgMat.rows()) {
                targetImg = new Mat(imgMat, region);
            } else {
                targetImg = imgMat;
            }

            // 4. 转换为灰度图
            Mat targetGray = new Mat();
            Mat templateGray = new Mat();
            // Both Mats are 4-channel RGBA from bitmapToMat; RGB2GRAY accepts 4-channel input and
            // ignores alpha.
            Imgproc.cvtColor(targetImg, targetGray, Imgproc.COLOR_RGB2GRAY);
            Imgproc.cvtColor(tempMat, templateGray, Imgproc.COLOR_RGB2GRAY);

            // 5. 创建SIFT检测器
            Feature2D akaze = SIFT.create();

            // 6. 检测特征点
            org.opencv.core.MatOfKeyPoint targetKeyPoints = new org.opencv.core.MatOfKeyPoint();
            Mat targetDescriptors = new Mat();
            // An empty Mat as the mask means key points are searched over the whole grayscale
            // image.
            akaze.detectAndCompute(targetGray, new Mat(), targetKeyPoints, targetDescriptors);

            org.opencv.core.MatOfKeyPoint templateKeyPoints = new org.opencv.core.MatOfKeyPoint();
            Mat templateDescriptors = new Mat();
            akaze.detectAndCompute(templateGray, new Mat(), templateKeyPoints, templateDescriptors);

            // 7. 提取关键点坐标
            List<org.opencv.core.KeyPoint> templateKpList = templateKeyPoints.toList();
            List<org.opencv.core.KeyPoint> targetKpList = targetKeyPoints.toList();

            // 8. 检查是否有有效特征点
            if (targetDescriptors.empty() || templateDescriptors.empty() ||
                    templateKpList.size() < 4 || targetKpList.size() < 4) {
                Log.w(TAG, "AKAZE描述符为空，回退到模板匹配");
                return null;
            }

            // 9. 特征匹配（FLANN匹配器）
            DescriptorMatcher matcher = new FlannBasedMatcher();
            List<MatOfDMatch> matches = new ArrayList<>();

            // The template is the query side, so each DMatch's queryIdx indexes template key
            // points and trainIdx indexes target key points when the points are collected below.
            matcher.knnMatch(
                    templateDescriptors, // 模板特征（作为Query）
                    targetDescriptors,   // 目标图像特征（作为Train）
                    matches,
                    2 // 找两个最近邻
            );

            // 10. 筛选优质匹配点（比率测试）
            List<DMatch> goodMatches = new ArrayList<>();
            final float ratioThresh = 0.75f;
            for (MatOfDMatch m : matches) {
                List<DMatch> pair = m.toList();
                if (pair.size() >= 2) {
                    DMatch d0 = pair.get(0);
                    DMatch d1 = pair.get(1);
                    // A best match is kept only when it is clearly closer than the second-best.
                    // For example, distances 60 and 100 pass (60 < 75), but 80 and 100 do not.
                    if (d0.distance < d1.distance * ratioThresh) {
                        goodMatches.add(d0);
                    }
                }
            }

            Log.d(TAG, "优质匹配点数: " + goodMatches.size());
            // Fewer than ten surviving matches are treated as too few to estimate a homography,
            // and the method returns null.
            if (goodMatches.size() < 10) {
                Log.w(TAG, "优质匹配点不足，无法可靠计算变换");
                return null;
            }

            // 11. 提取匹配点坐标
            List<Point> srcPoints = new ArrayList<>();  // 模板点
            List<Point> dstPoints = new ArrayList<>();  // 目标点
            for (DMatch m : goodMatches) {
                srcPoints.add(templateKpList.get(m.queryIdx).pt);
                dstPoints.add(targetKpList.get(m.trainIdx).pt);
            }

            // 12. 计算单应性矩阵
            MatOfPoint2f srcMat2f = new MatOfPoint2f(srcPoints.toArray(new Point[0]));
            MatOfPoint2f dstMat2f = new MatOfPoint2f(dstPoints.toArray(new Point[0]));
            // RANSAC with a 3-pixel reprojection threshold discards outlier pairs; an empty result
            // means no consistent transform was found.
            Mat H = Calib3d.findHomography(
                    srcMat2f, dstMat2f,
                    Calib3d.RANSAC,
                    3.0
            );
            if (H.empty()) {
                Log.w(TAG, "无法计算单应性矩阵");
                return null;
            }

            // 13. 将模板四个角透视变换到目标图像
            MatOfPoint2f templateCorners = new MatOfPoint2f(
                    new Point(0, 0),
                    new Point(tempMat.cols(), 0),
                    new Point(tempMat.cols(), tempMat.rows()),
                    new Point(0, tempMat.rows())
            );

            MatOfPoint2f dstCorners = new MatOfPoint2f();
            Core.perspectiveTransform(templateCorners, dstCorners, H);

            // 14. 获取边界框（相对于裁剪区域）
            Point[] points = dstCorners.toArray();
            MatOfPoint ptsMat = new MatOfPoint(points);
            // boundingRect gives the smallest upright integer rectangle around the four mapped
            // corners.
            Rect detectedRect = Imgproc.boundingRect(ptsMat);

            // 15. 若使用优化区域，需偏移回原始坐标系
            if (region != null && targetImg != imgMat) {
                detectedRect.x += region.x;
                detectedRect.y += region.y;
            }

            return detectedRect;

        } catch (Exception e) {
            Log.e(TAG, "AKAZE检测异常: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key covers the same fields as equals: the class name bytes, then mode as four
        // big-endian bytes, then one byte for cropEnabled, five bytes after the name.
        messageDigest.update(KEY_BYTES);
        messageDigest.update(ByteBuffer.allocate(5).putInt(mode).put((byte) (cropEnabled ? 1 : 0)).array());
    }
}
