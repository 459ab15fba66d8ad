/*
 * Decodes, rotates, resizes and saves bitmaps for the picture editor. getBitmapFromUri reads the
 * image size first, then EXIF orientation, then the pixels at a power-of-two sample size from
 * calculateInSampleSize, and decodeSampledBitmapFromStream applies the rotation.
 * getNewResizedBitmap uses getExifInterfaceFromUri and getFactoryBitmap to produce an image about
 * 1080 pixels on a chosen side, with every EXIF rotation or flip applied. Saving writes JPEG at
 * quality 100, either to a file path or through MediaStore. In MediaStore, a failed insert is
 * retried once with a timestamp added to the display name.
 */
package cn.rongcloud.editor.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import cn.rongcloud.editor.PictureEditor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** bitmap工具类  */
public class BitmapUtil {

	/**
	 * 从Uri中获取bitmap
	 */
	public static Bitmap getBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) {
		// A null uri gives null. A failure to open or decode is printed and also gives null,
		// because bitmap is still unset.
		if (uri == null) {
			return null;
		}
		InputStream boundsStream = null;
		InputStream exifStream = null;
		InputStream pixelStream = null;
		ExifInterface exif = null;
		Bitmap bitmap = null;
		try {
			// Each decode pass uses up its stream, so the uri is opened three times: once for
			// bounds, once for EXIF and once for pixels.
			boundsStream = context.getContentResolver().openInputStream(uri);
			//获取图片的宽高，却不加载图片
			BitmapFactory.Options options = getImageDimensions(boundsStream);
			boundsStream.close();
			//接下来的判断为旋转
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配android版本
				exifStream = context.getContentResolver().openInputStream(uri);
				exif = new ExifInterface(exifStream);
				exifStream.close();
			}

			pixelStream = context.getContentResolver().openInputStream(uri);
			bitmap = decodeSampledBitmapFromStream(pixelStream, options, exif, reqWidth, reqHeight, false);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Utils.closeAll(pixelStream, exifStream, boundsStream);
		}
		return bitmap;
	}

	/**
	 * 这里不加载图片，只获取图片宽高
	 */
	public static BitmapFactory.Options getImageDimensions(InputStream inputStream) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth,
		// outHeight and outMimeType, so the bitmap result is dropped.
		options.inJustDecodeBounds = true;
		FlushedInputStream flushedInputStream = new FlushedInputStream(inputStream);
		BitmapFactory.decodeStream(flushedInputStream, null, options);
		try {
			flushedInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return options;
	}



	/**
	 * 根据给定的宽和高进行拉伸
	 * @param is 图片输入流
	 * @param bmOptions BitmapFactory Options
	 * @param exif ExifInterface
	 * @param reqWidth 新图片的宽
	 * @param reqHeight 新图片的高
	 * @param isAdjust 为true时按图片尺寸上限裁剪
	 */
	public static Bitmap decodeSampledBitmapFromStream(InputStream is, BitmapFactory.Options bmOptions, ExifInterface exif, int reqWidth, int reqHeight, boolean isAdjust) throws IOException {

		// 获取到原图的宽和高
		bmOptions.inJustDecodeBounds = true;
		// 设置为原始图片按指定宽和高缩放后的宽和高
		bmOptions.inSampleSize = calculateInSampleSize(bmOptions, reqWidth, reqHeight);
		// The sample size is computed from the out sizes already in bmOptions, so the caller must
		// have run a bounds decode on the same options first.
		bmOptions.inJustDecodeBounds = false;

		// 生成此图片按上述经过宽和高缩放后的图片
		Bitmap photoBitmap = BitmapFactory.decodeStream(is, null, bmOptions);

		// Without EXIF data, neither rotation nor the isAdjust size limit is applied, and the
		// sampled bitmap is returned as decoded.
		if (exif != null && photoBitmap != null) {
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			int degree = 0;
			// Only the plain rotations are handled here. Mirrored orientations and undefined
			// values leave degree at 0, so the matrix stays identity.
			switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}

			Matrix mat = new Matrix();
			if (degree != 0) {
				mat.postRotate(degree);
			}

				int height = photoBitmap.getHeight();
				int width = photoBitmap.getWidth();
				int picSizeLimit = PictureEditor.getInstance().getPicSizeLimit();

				//如果是来自编辑页，宽高不超过尺寸上限
				if (isAdjust) {
					// The limit crops from the top-left corner rather than scaling. For example, a
					// 5000x3000 bitmap with a limit of 4096 keeps the region 4096 wide and 3000
					// high.
					if (photoBitmap.getHeight() > picSizeLimit) {
						height = picSizeLimit;
					}
					if (photoBitmap.getWidth() > picSizeLimit) {
						width = picSizeLimit;
					}
				}

				// The rotation is applied to the already cropped region. The filter flag smooths
				// the pixels when the matrix rotates.
				photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, width, height,
						mat, true);

		}
		return photoBitmap;
	}


	/**
	 * 根据给定的宽和高计算采样率
	 *
	 * @param options
	 *            BitmapFactory Options
	 * @param reqWidth
	 *            新图片的宽
	 * @param reqHeight
	 *            新图片的高
	 * @return int
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
											int reqHeight) {
		int width = options.outWidth;
		int height = options.outHeight;

		int inSampleSize = 1;
		// The result is always a power of two, which is what BitmapFactory handles best. Images
		// that already fit, or that have unset (zero) out sizes, get 1.
		if (width > reqWidth || height > reqHeight) {
			int halfWidth = width / 2;
			int halfHeight = height / 2;
			// The loop doubles only while half the image, divided by the next factor, still covers
			// both required sizes. For example, 4000x3000 with a 1080x1080 request gives halves of
			// 2000x1500. At factor 1 both halves are large enough, so the factor becomes 2. Then
			// 1000 is less than 1080, so the loop stops at 2 and the decode is 2000x1500.
			while ((halfWidth / inSampleSize) >= reqWidth
					&& (halfHeight / inSampleSize) >= reqHeight) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}





	/**
	 * 保存图片为文件
	 */
	public static boolean saveBitmapFile(Bitmap bitmap, String picPath) {
		if (bitmap == null) {
			return false;
		}
		FileOutputStream out = null;
		boolean flag = false;
		try {
			File file = new File(picPath);
			// Missing parent folders are created before the file, so a path into a new folder can
			// still be written.
			if (!file.exists()) {
				File parentFile = file.getParentFile();
				parentFile.mkdirs();
				file.createNewFile();
			}
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			// true means compress and flush ran without an IOException.
			flag = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Utils.closeAll(out);
		}
		return flag;
	}

	/**
	 * Android Q保存图片
	 */
	public static boolean saveBitmapWithAndroidQ(Context context, Bitmap bitmap, String fileName) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		// RELATIVE_PATH places the entry under a folder made from the editor's configured relative
		// path. MediaStore accepts this column only from Android Q onward.
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, FileUtils.getInternalCachePath(context,
                PictureEditor.getInstance().getRelativePath() + File.separator));
		Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver resolver = context.getContentResolver();
		Uri insertUri = insert(resolver, external, values);
        if (insertUri != null) {
            // The try-with-resources closes the MediaStore output stream even if compress throws.
            // A null stream falls through to false.
            try (OutputStream os = resolver.openOutputStream(insertUri)) {
                if (os != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
		return false;
	}

	/**
	 * 插入失败时在文件名后追加时间戳再重试
	 */
	private static Uri insert(ContentResolver resolver, Uri external, ContentValues values) {
		Uri insertUri = resolver.insert(external, values);
		// A null insert usually means the name could not be used. The method retries exactly once
		// with a timestamped name, and if that also fails it returns null.
		if (insertUri == null) {
			String fileName = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
			fileName = appendFileNameTimeSuffix(fileName);
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
			insertUri = resolver.insert(external, values);
		}
		return insertUri;
	}

	/**
	 * 在文件名后追加当前时间戳
	 */
	private static String appendFileNameTimeSuffix(String fileName) {
		return appendFileSuffix(fileName, "(" + System.currentTimeMillis() + ")");
	}

	/**
	 * 在文件扩展名前插入后缀
	 */
	private static String appendFileSuffix(String fileName, String suffix) {
		// The suffix goes before the last dot. For example, "a.jpg" becomes "a(123).jpg" and
		// "photo" becomes "photo(123)". A name such as ".jpg" that begins with its only dot gets
		// the suffix at the front: "(123).jpg".
		int index = fileName.lastIndexOf(".");
		if (index == -1) {
			return fileName + suffix;
		} else if (index == 0) {
			return suffix + fileName;
		} else {
			return fileName.substring(0, index) + suffix + fileName.substring(index);
		}
	}


	/**
	 * 获取缩略图
	 */
	public static Bitmap getFactoryBitmap(Context context, Uri uri, BitmapFactory.Options ori_opts) {
		Bitmap bitmap = null;
		// The uri kind decides the decode route: a storage path is decoded directly, a file uri
		// after its prefix is removed, and a content uri through a read-only descriptor. Any other
		// kind returns null.
		if (FileUtils.uriStartWithStorage(uri)) {
			bitmap = BitmapFactory.decodeFile(uri.toString(), ori_opts);
		} else if (FileUtils.uriStartWithFile(uri)) {
			bitmap = BitmapFactory.decodeFile(uri.toString().substring(7), ori_opts);
		} else if (FileUtils.uriStartWithContent(uri)) {
			//获取缩略图
			ParcelFileDescriptor parcelFileDescriptor = null;
			try {
				parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
			} catch (FileNotFoundException e) {
				// When the provider cannot open the uri, the result is null instead of an
				// exception.
				return null;
			}
			if (parcelFileDescriptor != null) {
				FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
				try {
					bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, ori_opts);
				} finally {
					try {
						parcelFileDescriptor.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 生成经处理后 新的缩略图
	 */
	public static Bitmap getNewResizedBitmap(Context context, Uri sourcePath) throws IOException {
		// These targets take part only when the image exceeds them. maxSize is the length given to
		// the side that the sizing rules below pick.
		int targetWidth = 1080;
		int targetHeight = 1080;
		float maxSize = targetWidth * 1.0f;
		ExifInterface exifInterface = getExifInterfaceFromUri(context, sourcePath);
		// Images that have no readable EXIF data are rejected here, even though their pixels could
		// be decoded.
		if (exifInterface == null) {
			Log.e("Util", "getNewResizedBitmap exifInterface is null");
			return null;
		}
		BitmapFactory.Options ori_opts = new BitmapFactory.Options();
		ori_opts.inJustDecodeBounds = true;
		// This call only fills ori_opts with the source size, because it decodes bounds only.
		getFactoryBitmap(context, sourcePath, ori_opts);
		int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = calculateInSampleSize(ori_opts, 1080, 1080);

		//读取图片内容
		Bitmap tempBitmap = null;
		try {
			tempBitmap = getFactoryBitmap(context, sourcePath, opts);
		} catch (OutOfMemoryError e) {
			Log.e("Util", "OutOfMemoryError ", e);
			//Below 2 operators to reduce bitmap size and make it load less data to memory.
			opts.inSampleSize = opts.inSampleSize << 1;
			tempBitmap = getFactoryBitmap(context, sourcePath, opts);
		}

		Matrix matrix = new Matrix();
		if (tempBitmap == null) {
			return null;
		}
		int width = tempBitmap.getWidth();
		int height = tempBitmap.getHeight();
		//长宽都不大于给定值  不缩小原图尺寸

		if (width > targetWidth || height > targetHeight) {

			//当两边都不小于给定值，判断宽高比例 是否超过2:1.
			// 如果未超出，则长边为给定的长度，按照原比例计算另一边的长度。
			// 如果超出，则短边为给定的长度，按照原比例计算另一边的长度。

			//一大一小  未超过2:1时长边为给定的长度，超出时保持原图尺寸
			if (width >= targetWidth && height >= targetHeight) {
				// The condition is true in two cases: when the image is wider than tall with a
				// ratio of at most 2, and when it is taller than wide with a ratio above 2. When
				// true, the width becomes 1080. Otherwise the height becomes 1080, and square
				// images also take that path. For example, 3000x2000 gives 1080x720 (long side
				// 1080), while 5000x2000 gives 2700x1080 (short side 1080).
				if (width >= height ? (width * 1.0f) / height <= 2.0f ? width > height : width < height : (height * 1.0f) / width <= 2.0f ? width > height : width < height) {
					targetHeight = (int) (height * maxSize / width);
				} else {
					targetWidth = (int) (width * maxSize / height);
				}
			} else if ((width <= targetWidth && height >= targetHeight) || (width >= targetWidth && height <= targetHeight)) {
				// When only one side reaches 1080, a ratio of at most 2 sets the long side to
				// 1080. For example, 1500x900 gives 1080x648. A longer ratio keeps the decoded
				// size.
				if (width >= height ? (width * 1.0f) / height <= 2.0f : (height * 1.0f) / width <= 2.0f) {
					if (width > height) {
						targetHeight = (int) (height * maxSize / width);
					} else {
						targetWidth = (int) (width * maxSize / height);
					}
				} else {
					targetWidth = width;
					targetHeight = height;
				}
			} else {
				targetWidth = width;
				targetHeight = height;
			}


		} else {
			targetWidth = width;
			targetHeight = height;
		}

		switch (orientation) {
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
				matrix.preScale(-1.0f, 1.0f);
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_180: {
				// The rotations turn about the bitmap center. Bitmap.createBitmap then moves the
				// transformed result back to the origin, so the pivot does not offset the output.
				matrix.setRotate(180, width / 2f, height / 2f);
				break;
			}
			case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
				matrix.preScale(1.0f, -1.0f);
				break;
			}
			case ExifInterface.ORIENTATION_TRANSPOSE: {
				// Transpose and transverse are a mirror plus a 90 or 270 degree turn. The preScale
				// flips first, then the rotation follows.
				matrix.setRotate(90, width / 2f, height / 2f);
				matrix.preScale(1.0f, -1.0f);
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_90: {
				matrix.setRotate(90, width / 2f, height / 2f);
				break;
			}
			case ExifInterface.ORIENTATION_TRANSVERSE: {
				matrix.setRotate(270, width / 2f, height / 2f);
				matrix.preScale(1.0f, -1.0f);
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_270: {
				matrix.setRotate(270, width / 2f, height / 2f);
				break;
			}
		}
		float newWidthMax = (float) targetWidth / (float) tempBitmap.getWidth();
		float newHeightMax = (float) targetHeight / (float) tempBitmap.getHeight();
		// Taking the smaller ratio scales both axes equally, so the aspect ratio is kept. The
		// ratios use the unrotated size and are applied after the rotation, so a 90 degree image
		// with targets 1080x720 comes out 720x1080.
		matrix.postScale(Math.min(newWidthMax, newHeightMax), Math.min(newWidthMax, newHeightMax));
		//创建一个图片，此图片是原始图片按照某个比率缩放后的图片
		Bitmap compressBitmap = null;
		try {
			compressBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			Log.e("Util", "OutOfMemoryError ", e);
			Log.d("ResourceCompressHandler", "OOM" + "Height:" + tempBitmap.getHeight() + "Width:" + tempBitmap.getWidth() + "matrix:" + newWidthMax + " " + newHeightMax);
		}

		return compressBitmap;
	}


	/**
	 * 通过uri来得到ExifInterface类
	 */
	private static ExifInterface getExifInterfaceFromUri(Context context, Uri uri) {
		ExifInterface exifInterface = null;
		try {
			String sourcePath;
			if (FileUtils.uriStartWithStorage(uri)) {
				// A storage path is turned into a file uri so it can follow the same file and
				// content checks as other uris.
				Uri item_source_uri = Uri.parse("file://" + uri.toString());


				if (FileUtils.uriStartWithFile(item_source_uri)) {
					sourcePath = item_source_uri.toString().substring(7);
					exifInterface = new ExifInterface(sourcePath);

				} else if (FileUtils.uriStartWithContent(item_source_uri)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配android版本
                        ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(item_source_uri, "r");
                        if (parcelFileDescriptor != null) {
                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
							exifInterface = new ExifInterface(new FileInputStream(fileDescriptor));
						}

					} else {
						// Below API 24, ExifInterface needs a filesystem path, so the DATA column
						// is looked up from the media provider for the content uri.
						Cursor cursor = context.getContentResolver().query(item_source_uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
						if (cursor == null) {
							Log.e("Util", "cursor is null");
							return null;
						}
						cursor.moveToFirst();
						sourcePath = cursor.getString(0);
						cursor.close();
                        exifInterface = new ExifInterface(sourcePath);
                    }
                }
			} else if (FileUtils.uriStartWithFile(uri)) {
				sourcePath = uri.toString().substring(7);
                exifInterface = new ExifInterface(sourcePath);

            } else if (FileUtils.uriStartWithContent(uri)) {
                // On API 24 and above, EXIF is read from the descriptor's stream. Both the stream
                // and the descriptor are closed once the tags are parsed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配android版本
                    ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                    if (parcelFileDescriptor != null) {
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
						FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
						try {
							exifInterface = new ExifInterface(fileInputStream);
						} finally {
							fileInputStream.close();
							parcelFileDescriptor.close();
						}
					}

                } else {
                    Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor == null) {
    					Log.e("Util", "cursor is null");
                        return null;
    				}
					try {
						cursor.moveToFirst();
						sourcePath = cursor.getString(0);
					} finally {
						cursor.close();
					}
					exifInterface = new ExifInterface(sourcePath);
				}
			}
		} catch (Exception e) {
			Log.e("Util", "getExifInterfaceFromUri error");
			return null;
		}

		return exifInterface;
	}
}
