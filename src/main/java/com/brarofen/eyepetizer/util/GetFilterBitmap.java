/*
 * Turns a display name into a GPUImage filter and renders the current source image through it,
 * returning the result as a Bitmap. A single lazily created instance holds one shared GPUImage.
 * setBitmap must run first: it fetches the source from BitmapCache, or decodes it, and hands it to
 * that GPUImage. getBitmap then looks the name up in filterTypeMap, builds a fresh filter with
 * createFilter, renders, and adds the result's byte count to a running total that setBitmap
 * resets. Filters that need drawable textures are built through reflective helpers that turn any
 * exception into a null filter.
 */
package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.bean.ImageSize;

import java.util.HashMap;
import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePopArtFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageShineFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMorningSunFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLongingFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBlazingYellowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePencilSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePeachPinkFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFreshFruitFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSnowPearFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSunshineFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageElegantFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFisheyeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageApertureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSeaBlueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSeaSaltFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBlackWhiteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRosyFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGreyWhiteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScorchedYellowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilmFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageClassicFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBluesFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBarleyTeaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageMosaicFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDreamyFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageIntenseFilter;

/**
 * The per-image state (currentPath, imageSize, cachedBytes) lives on the singleton from
 * getInstance. gpuImage and filterTypeMap are static but are only filled when that private
 * constructor runs.
 */
public class GetFilterBitmap {
	/**
	 * Created in the constructor from the application context and shared by every call. setBitmap
	 * gives it its source image, and getBitmap replaces its filter on each request. It stays null
	 * until getInstance has been called once.
	 */
	public static GPUImage gpuImage;
	private static GetFilterBitmap instance;
	/**
	 * Path of the current source image. It is reset to null when decoding fails, which turns off
	 * the original-image shortcut in getBitmap.
	 */
	private String currentPath;
	/**
	 * Target size passed to BitmapCache.decodeSampledBitmap. It is cleared together with
	 * currentPath when decoding in setBitmap fails.
	 */
	private ImageSize imageSize;
	/**
	 * Maps the names callers pass to getBitmap onto FilterType values. Although static and final,
	 * it stays empty until the first getInstance call fills it in the constructor, so a lookup
	 * made before then returns null for every name.
	 */
	public final static HashMap<String, FilterType> filterTypeMap = new HashMap<>();


	/**
	 * Running total, in bytes, of the filtered bitmaps returned by getBitmap since the last
	 * setBitmap; it is only logged. For example, two 1000x1000 results at 4 bytes per pixel add
	 * 4,000,000 each, giving 8,000,000.
	 */
	private int cachedBytes;

	/**
	 * Only called from getInstance, so in practice it runs once. It replaces the static gpuImage
	 * and puts every name into filterTypeMap, where a repeated put would simply overwrite the
	 * earlier value.
	 */
	private GetFilterBitmap() {
		gpuImage = new GPUImage(EyepetizerApplication.getInstance());
		// Keys must match the names passed to getBitmap exactly. A name with no entry yields a
		// null FilterType, which makes createFilter throw and getBitmap return null.
		filterTypeMap.put("对比度",FilterType.CONTRAST);
		filterTypeMap.put("反转",FilterType.INVERT);
		filterTypeMap.put("色调",FilterType.HUE);
		filterTypeMap.put("伽马",FilterType.GAMMA);
		filterTypeMap.put("亮度",FilterType.BRIGHTNESS);
		filterTypeMap.put("乌贼",FilterType.SEPIA);
		filterTypeMap.put("灰度",FilterType.GRAYSCALE);
		filterTypeMap.put("锐度",FilterType.SHARPEN);
		filterTypeMap.put("索伯算子",FilterType.SOBEL_EDGE_DETECTION);
		filterTypeMap.put("3*3卷积",FilterType.THREE_X_THREE_CONVOLUTION);
		filterTypeMap.put("浮雕",FilterType.EMBOSS);
		filterTypeMap.put("色调分离",FilterType.POSTERIZE);
		filterTypeMap.put("分组过滤",FilterType.FILTER_GROUP);
		filterTypeMap.put("饱和",FilterType.SATURATION);
		filterTypeMap.put("曝光",FilterType.EXPOSURE);
		filterTypeMap.put("阴影",FilterType.HIGHLIGHT_SHADOW);
		filterTypeMap.put("单色",FilterType.MONOCHROME);
		filterTypeMap.put("不透明度",FilterType.OPACITY);
		filterTypeMap.put("RGB",FilterType.RGB);
		filterTypeMap.put("白平衡",FilterType.WHITE_BALANCE);
		filterTypeMap.put("晕影",FilterType.VIGNETTE);
		filterTypeMap.put("色调曲线",FilterType.TONE_CURVE);
		filterTypeMap.put("混合差异",FilterType.BLEND_DIFFERENCE);

		// Each blend entry maps to a GPUImageTwoInputFilter subclass that createFilter builds
		// through newFilter, with no second image set in this class.
		filterTypeMap.put("Blend (Source Over)",FilterType.BLEND_SOURCE_OVER);
		filterTypeMap.put("Blend (Color Burn)",FilterType.BLEND_COLOR_BURN);
		filterTypeMap.put("Blend (Color Dodge)",FilterType.BLEND_COLOR_DODGE);
		filterTypeMap.put("Blend (Darken)",FilterType.BLEND_DARKEN);
		filterTypeMap.put("Blend (Dissolve)",FilterType.BLEND_DISSOLVE);
		filterTypeMap.put("Blend (Exclusion)",FilterType.BLEND_EXCLUSION);
		filterTypeMap.put("Blend (Hard Light)",FilterType.BLEND_HARD_LIGHT);
		filterTypeMap.put("Blend (Lighten)",FilterType.BLEND_LIGHTEN);
		filterTypeMap.put("Blend (Add)",FilterType.BLEND_ADD);
		filterTypeMap.put("Blend (Divide)",FilterType.BLEND_DIVIDE);
		filterTypeMap.put("Blend (Multiply)",FilterType.BLEND_MULTIPLY);
		filterTypeMap.put("Blend (Overlay)",FilterType.BLEND_OVERLAY);
		filterTypeMap.put("Blend (Screen)",FilterType.BLEND_SCREEN);
		filterTypeMap.put("Blend (Alpha)",FilterType.BLEND_ALPHA);
		filterTypeMap.put("Blend (Color)",FilterType.BLEND_COLOR);
		filterTypeMap.put("Blend (Hue)",FilterType.BLEND_HUE);
		filterTypeMap.put("Blend (Saturation)",FilterType.BLEND_SATURATION);
		filterTypeMap.put("Blend (Luminosity)",FilterType.BLEND_LUMINOSITY);
		filterTypeMap.put("Blend (Linear Burn)",FilterType.BLEND_LINEAR_BURN);
		filterTypeMap.put("Blend (Soft Light)",FilterType.BLEND_SOFT_LIGHT);
		filterTypeMap.put("Blend (Subtract)",FilterType.BLEND_SUBTRACT);
		filterTypeMap.put("Blend (Chroma Key)",FilterType.BLEND_CHROMA_KEY);
		filterTypeMap.put("Blend (Normal)",FilterType.BLEND_NORMAL);

		// These library effects are built with default constructors in createFilter, except
		// LEVELS_FILTER_MIN, which gets explicit setMin values.
		filterTypeMap.put("Lookup (Amatorka)",FilterType.LOOKUP_AMATORKA);
		filterTypeMap.put("Gaussian Blur",FilterType.GAUSSIAN_BLUR);
		filterTypeMap.put("Crosshatch",FilterType.CROSSHATCH);
		filterTypeMap.put("Box Blur",FilterType.BOX_BLUR);
		filterTypeMap.put("CGA Color Space",FilterType.CGA_COLORSPACE);
		filterTypeMap.put("Dilation",FilterType.DILATION);
		filterTypeMap.put("Kuwahara",FilterType.KUWAHARA);
		filterTypeMap.put("RGB Dilation",FilterType.RGB_DILATION);
		filterTypeMap.put("Sketch",FilterType.SKETCH);
		filterTypeMap.put("Toon",FilterType.TOON);
		filterTypeMap.put("Smooth Toon",FilterType.SMOOTH_TOON);
		filterTypeMap.put("Halftone",FilterType.HALFTONE);
		filterTypeMap.put("Bulge Distortion",FilterType.BULGE_DISTORTION);
		filterTypeMap.put("Glass Sphere",FilterType.GLASS_SPHERE);
		filterTypeMap.put("雾化",FilterType.HAZE);
		filterTypeMap.put("拉普拉斯变换",FilterType.LAPLACIAN);
		filterTypeMap.put("Non Maximum Suppression",FilterType.NON_MAXIMUM_SUPPRESSION);
		filterTypeMap.put("Sphere Refraction",FilterType.SPHERE_REFRACTION);
		filterTypeMap.put("漩涡",FilterType.SWIRL);
		filterTypeMap.put("Weak Pixel Inclusion",FilterType.WEAK_PIXEL_INCLUSION);
		filterTypeMap.put("False Color",FilterType.FALSE_COLOR);
		filterTypeMap.put("颜色平衡",FilterType.COLOR_BALANCE);
		filterTypeMap.put("级别最小（中等调整）",FilterType.LEVELS_FILTER_MIN);
		filterTypeMap.put("Bilateral Blur",FilterType.BILATERAL_BLUR);
		filterTypeMap.put("Transform (2-D)",FilterType.TRANSFORM2D);

		// For the app's own named effects, createFilter attaches one, two or four drawables as
		// extra textures to some and builds the rest with newFilter alone.
		filterTypeMap.put("海盐",FilterType.HAIYAN);
		filterTypeMap.put("炽黄",FilterType.CHIHUANG);
		filterTypeMap.put("麦茶",FilterType.MAICHA);
		filterTypeMap.put("朝阳",FilterType.CHAOYANG);
		filterTypeMap.put("胶片",FilterType.JIAOQING);
		filterTypeMap.put("闪耀",FilterType.SHANYAO);
		filterTypeMap.put("浓烈",FilterType.QINGLIE);
		filterTypeMap.put("蓝调",FilterType.LANDIAO);
		filterTypeMap.put("焦黄",FilterType.JIAOHUANG);
		filterTypeMap.put("灰白",FilterType.HUIBAI);
		filterTypeMap.put("阳光",FilterType.YANGGUANG);
		filterTypeMap.put("马赛克",FilterType.MASAIKE);
		filterTypeMap.put("黑白",FilterType.HEIBAI);
		filterTypeMap.put("粉桃",FilterType.FENTAO);
		filterTypeMap.put("海蓝",FilterType.HAILAN);
		filterTypeMap.put("波普",FilterType.BOQING);
		filterTypeMap.put("鱼眼",FilterType.YUYAN);
		filterTypeMap.put("雪梨",FilterType.XUELI);
		filterTypeMap.put("光圈",FilterType.GUANGQUAN);
		filterTypeMap.put("柔柔",FilterType.ROUROU);
		filterTypeMap.put("素描",FilterType.SUMIAO);
		filterTypeMap.put("思念",FilterType.SIQING);
		filterTypeMap.put("模糊",FilterType.MOHU);
		filterTypeMap.put("鲜果",FilterType.XIANGUO);
		filterTypeMap.put("红润",FilterType.HONGRUN);
		filterTypeMap.put("经典",FilterType.JINGDI);
		filterTypeMap.put("迷糊",FilterType.MIHU);
		filterTypeMap.put("优雅",FilterType.YOUYA);
	}

	/**
	 * Every constant has its own case in createFilter. A constant added here without a matching
	 * case reaches the default branch there and throws IllegalStateException.
	 */
	public static enum FilterType {
		CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, FILTER_GROUP, EMBOSS, POSTERIZE,
		GAMMA, BRIGHTNESS, INVERT, HUE, PIXELATION, SATURATION, EXPOSURE,
		HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE, VIGNETTE, TONE_CURVE, BLEND_COLOR_BURN, BLEND_COLOR_DODGE,
		BLEND_DARKEN, BLEND_DIFFERENCE, BLEND_DISSOLVE, BLEND_EXCLUSION,
		BLEND_SOURCE_OVER, BLEND_HARD_LIGHT, BLEND_LIGHTEN, BLEND_ADD, BLEND_DIVIDE,
		BLEND_MULTIPLY, BLEND_OVERLAY, BLEND_SCREEN, BLEND_ALPHA, BLEND_COLOR,
		BLEND_HUE, BLEND_SATURATION, BLEND_LUMINOSITY, BLEND_LINEAR_BURN,
		BLEND_SOFT_LIGHT, BLEND_SUBTRACT, BLEND_CHROMA_KEY, BLEND_NORMAL, LOOKUP_AMATORKA, GAUSSIAN_BLUR, CROSSHATCH, BOX_BLUR, CGA_COLORSPACE, DILATION,
		KUWAHARA, RGB_DILATION, SKETCH, TOON, SMOOTH_TOON, BULGE_DISTORTION,
		GLASS_SPHERE, HAZE, LAPLACIAN, NON_MAXIMUM_SUPPRESSION, SPHERE_REFRACTION,
		SWIRL, WEAK_PIXEL_INCLUSION, FALSE_COLOR, COLOR_BALANCE, LEVELS_FILTER_MIN, BILATERAL_BLUR, HALFTONE, TRANSFORM2D,
		HAIYAN, CHIHUANG, MAICHA, CHAOYANG, JIAOQING, SHANYAO,
		QINGLIE, LANDIAO, JIAOHUANG, HUIBAI, YANGGUANG, MASAIKE,
		HEIBAI, FENTAO, HAILAN, BOQING, YUYAN, XUELI, GUANGQUAN,
		ROUROU, SUMIAO, SIQING, MOHU, XIANGUO, HONGRUN, JINGDI,
		MIHU, YOUYA
	}

	/**
	 * Creates the filter reflectively, so cls needs an accessible no-argument constructor. Any
	 * exception, such as one for an abstract class or one thrown by the constructor, is printed
	 * and becomes a null return instead of propagating.
	 */
	private static GPUImageFilter newFilter(Context context, Class<? extends GPUImageTwoInputFilter>cls){
		GPUImageFilter result;
		try {
			GPUImageTwoInputFilter filter = cls.newInstance();
			result = filter;
		}catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		return result;
	}

	/**
	 * Same as newFilter, but the decoded drawable picId is passed to setBitmap before returning. A
	 * failure in instantiation or in the call to setBitmap yields null.
	 */
	private static GPUImageFilter newFilterWithImage(Context context, Class<? extends GPUImageTwoInputFilter>clazz, int picId) {
		GPUImageFilter result;
		try {
			GPUImageTwoInputFilter filter = clazz.newInstance();
			// Decoding runs only after instantiation has succeeded. If decodeResource returns null
			// for a resource it cannot decode, that null is passed to setBitmap as is rather than
			// being caught here.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), picId);
			filter.setBitmap(bitmap);
			result = filter;
		}catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		return result;
	}

	/**
	 * The two drawables are decoded in argument order and passed to filter.setBitmaps in that same
	 * order. Swapping picId1 and picId2 changes which bitmap lands in which slot.
	 */
	private static GPUImageFilter newFilterWithTwoImages(Context context, Class<? extends GPUImageTwoInputFilter>clazz, int picId1, int picId2) {
		GPUImageFilter result;
		try {
			// Both bitmaps are decoded before the cast to GPUImageMultiInputFilter. A class that
			// is only a GPUImageTwoInputFilter throws ClassCastException at that cast, and the
			// catch turns it into null.
			GPUImageTwoInputFilter filter = clazz.newInstance();
			Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), picId1);
			Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), picId2);
			((GPUImageMultiInputFilter) filter).setBitmaps(bitmap1,bitmap2);
			result = filter;
		}catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Each call builds a new filter object, so no filter is shared between requests. A null type
	 * throws NullPointerException at the switch before any case runs. The helper-built cases
	 * return null on failure instead of throwing, and that null is passed on to the caller.
	 */
	public static GPUImageFilter createFilter(final Context context, final FilterType type) {
		GPUImageFilter result;
		switch (type) {
			case CONTRAST:
				result = new GPUImageContrastFilter(2.0f);
				break;
			case GRAYSCALE:
				result = new GPUImageGrayscaleFilter();
				break;
			case SHARPEN:
				// The sharpness ends at 2.0, because setSharpness overwrites the 0.0 given to the
				// constructor before the filter is returned.
				final GPUImageSharpenFilter vsSharpening = new GPUImageSharpenFilter(0.0f);
				vsSharpening.setSharpness(2.0f);
				result= vsSharpening;
				break;
			case SEPIA:
				result = new GPUImageSepiaFilter();
				break;
			case SOBEL_EDGE_DETECTION:
				result= new GPUImageSobelEdgeDetection();
				break;
			case THREE_X_THREE_CONVOLUTION:
				final GPUImage3x3ConvolutionFilter convFilter = new GPUImage3x3ConvolutionFilter();
				// The kernel is read row by row, left to right. Its entries sum to zero
				// (-1+0+1-2+0+2-1+0+1 = 0), so a region of constant colour comes out as zero and
				// only changes across a row give a nonzero value. The middle row is weighted twice
				// as heavily as the outer rows.
				convFilter.setConvolutionKernel(new float[] {
						-1.0f, 0.0f, 1.0f,
						-2.0f, 0.0f, 2.0f,
						-1.0f, 0.0f, 1.0f
				});
				result= convFilter;
				break;
			case FILTER_GROUP:
				// The four filters are handed to the filter group in the order they are added to this list.
				final LinkedList<GPUImageFilter> filters = new LinkedList<>();
				filters.add(new GPUImageContrastFilter(1.2f));
				filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
				filters.add(new GPUImageShineFilter());
				filters.add(new GPUImageGrayscaleFilter());
				result= new GPUImageFilterGroup(filters);
				break;
			case EMBOSS:
				result = new GPUImageEmbossFilter();
				break;
			case POSTERIZE:
				result = new GPUImagePosterizeFilter();
				break;
			case GAMMA:
				result= new GPUImageGammaFilter(2.0f);
				break;
			case BRIGHTNESS:
				result= new GPUImageBrightnessFilter(1.5f);
				break;
			case INVERT:
				result= new GPUImageColorInvertFilter();
				break;
			case HUE:
				result= new GPUImageHueFilter(90.0f);
				break;
			case PIXELATION:
				result= new GPUImagePixelationFilter();
				break;
			// SATURATION, EXPOSURE, OPACITY and RGB below are given scale-by-one values. These are
			// saturation 1.0, exposure 0.0 (a factor of 2^0 = 1), opacity 1.0 and red, green and
			// blue gains of 1.0.
			case SATURATION:
				result= new GPUImageSaturationFilter(1.0f);
				break;
			case EXPOSURE:
				result= new GPUImageExposureFilter(0.0f);
				break;
			case WHITE_BALANCE:
				result= new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
				break;
			case HIGHLIGHT_SHADOW:
				result= new GPUImageHighlightShadowFilter(0.0f, 1.0f);
				break;
			case MONOCHROME:
				// The colour array holds four components, red, green and blue followed by alpha at
				// 1.0, and is applied at intensity 1.0.
				result= new GPUImageMonochromeFilter(1.0f,
						new float[] {
								0.6f,
								0.45f,
								0.3f, 1.0f
						});
				break;
			case OPACITY:
				result= new GPUImageOpacityFilter(1.0f);
				break;
			case RGB:
				result= new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
				break;
			case VIGNETTE:
				// The vignette is centred at PointF(0.5, 0.5) with a colour whose three components
				// are all 0.0. Its start value is 0.3 and its end value 0.75.
				result= new GPUImageVignetteFilter(new PointF(0.5f, 0.5f),
						new float[] {
								0.0f,
								0.0f,
								0.0f
						}, 0.3f, 0.75f);
				break;
			case TONE_CURVE:
				final GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
				// openRawResource throws Resources.NotFoundException when no raw resource has that
				// id. It is not caught in this method, so it reaches the caller, where getBitmap's
				// catch leaves the result null.
				toneCurve.setFromCurveFileInputStream(context.getResources().openRawResource(2131886088));
				result = toneCurve;
				break;
			case BLEND_COLOR_BURN:
				// None of the blend filters gets a second image in this method. A failed
				// reflective creation makes the case return null instead of a filter.
				result = newFilter(context, GPUImageColorBurnBlendFilter.class);
				break;
			case BLEND_COLOR_DODGE:
				result = newFilter(context, GPUImageColorDodgeBlendFilter.class);
				break;
			case BLEND_DARKEN:
				result = newFilter(context, GPUImageDarkenBlendFilter.class);
				break;
			case BLEND_DIFFERENCE:
				result = newFilter(context, GPUImageDifferenceBlendFilter.class);
				break;
			case BLEND_DISSOLVE:
				result = newFilter(context, GPUImageDissolveBlendFilter.class);
				break;
			case BLEND_EXCLUSION:
				result = newFilter(context, GPUImageExclusionBlendFilter.class);
				break;
			case BLEND_SOURCE_OVER:
				result = newFilter(context, GPUImageSourceOverBlendFilter.class);
				break;
			case BLEND_HARD_LIGHT:
				result = newFilter(context, GPUImageHardLightBlendFilter.class);
				break;
			case BLEND_LIGHTEN:
				result = newFilter(context, GPUImageLightenBlendFilter.class);
				break;
			case BLEND_ADD:
				result = newFilter(context, GPUImageAddBlendFilter.class);
				break;
			case BLEND_DIVIDE:
				result = newFilter(context, GPUImageDivideBlendFilter.class);
				break;
			case BLEND_MULTIPLY:
				result = newFilter(context, GPUImageMultiplyBlendFilter.class);
				break;
			case BLEND_OVERLAY:
				result = newFilter(context, GPUImageOverlayBlendFilter.class);
				break;
			case BLEND_SCREEN:
				result = newFilter(context, GPUImageScreenBlendFilter.class);
				break;
			case BLEND_ALPHA:
				result = newFilter(context, GPUImageAlphaBlendFilter.class);
				break;
			case BLEND_COLOR:
				result = newFilter(context, GPUImageColorBlendFilter.class);
				break;
			case BLEND_HUE:
				result = newFilter(context, GPUImageHueBlendFilter.class);
				break;
			case BLEND_SATURATION:
				result = newFilter(context, GPUImageSaturationBlendFilter.class);
				break;
			case BLEND_LUMINOSITY:
				result = newFilter(context, GPUImageLuminosityBlendFilter.class);
				break;
			case BLEND_LINEAR_BURN:
				result = newFilter(context, GPUImageLinearBurnBlendFilter.class);
				break;
			case BLEND_SOFT_LIGHT:
				result = newFilter(context, GPUImageSoftLightBlendFilter.class);
				break;
			case BLEND_SUBTRACT:
				result = newFilter(context, GPUImageSubtractBlendFilter.class);
				break;
			case BLEND_CHROMA_KEY:
				result = newFilter(context, GPUImageChromaKeyBlendFilter.class);
				break;
			case BLEND_NORMAL:
				result = newFilter(context, GPUImageNormalBlendFilter.class);
				break;
			case LOOKUP_AMATORKA:
				// No lookup bitmap is set on this filter here.
				result= new GPUImageLookupFilter();
				break;
			case GAUSSIAN_BLUR:
				result= new GPUImageGaussianBlurFilter();
				break;
			case CROSSHATCH:
				result = new GPUImageCrosshatchFilter();
				break;
			case BOX_BLUR:
				result = new GPUImageBoxBlurFilter();
				break;
			case CGA_COLORSPACE:
				result = new GPUImageCGAColorspaceFilter();
				break;
			case DILATION:
				result = new GPUImageDilationFilter();
				break;
			case KUWAHARA:
				result = new GPUImageKuwaharaFilter();
				break;
			case RGB_DILATION:
				result = new GPUImageRGBDilationFilter();
				break;
			case SKETCH:
				result= new GPUImageSketchFilter();
				break;
			case TOON:
				result = new GPUImageToonFilter();
				break;
			case SMOOTH_TOON:
				result = new GPUImageSmoothToonFilter();
				break;
			case HALFTONE:
				result = new GPUImageHalftoneFilter();
				break;
			case BULGE_DISTORTION:
				result= new GPUImageBulgeDistortionFilter();
				break;
			case GLASS_SPHERE:
				result= new GPUImageGlassSphereFilter();
				break;
			case HAZE:
				result= new GPUImageHazeFilter();
				break;
			case LAPLACIAN:
				result = new GPUImageLaplacianFilter();
				break;
			case NON_MAXIMUM_SUPPRESSION:
				result= new GPUImageNonMaximumSuppressionFilter();
				break;
			case SPHERE_REFRACTION:
				result= new GPUImageSphereRefractionFilter();
				break;
			case SWIRL:
				result= new GPUImageSwirlFilter();
				break;
			case WEAK_PIXEL_INCLUSION:
				result= new GPUImageWeakPixelInclusionFilter();
				break;
			case FALSE_COLOR:
				result= new GPUImageFalseColorFilter();
				break;
			case COLOR_BALANCE:
				result= new GPUImageColorBalanceFilter();
				break;
			case LEVELS_FILTER_MIN:
				final GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
				// Five values go to setMin in this order; every other filter in this run of cases
				// keeps its default constructor settings.
				levelsFilter.setMin(0.0f, 3.0f, 1.0f, 0.0f, 1.0f);
				result= levelsFilter;
				break;
			case BILATERAL_BLUR:
				result= new GPUImageBilateralFilter();
				break;
			case TRANSFORM2D:
				result = new GPUImageTransformFilter();
				break;
			case HAIYAN:
				// The drawable is decoded again on every call, so each request for one of these
				// effects creates a new texture bitmap. A failure in decoding, instantiation or
				// setBitmap gives null.
				result = newFilterWithImage(context, GPUImageSeaSaltFilter.class, R.drawable.haiyan);
				break;
			case CHIHUANG:
				result = newFilterWithImage(context, GPUImageBlazingYellowFilter.class, R.drawable.chihuang);
				break;
			case MAICHA:
				result = newFilterWithImage(context, GPUImageBarleyTeaFilter.class, R.drawable.maicha);
				break;
			case CHAOYANG:
				result = newFilterWithImage(context, GPUImageMorningSunFilter.class, R.drawable.chaoyang);
				break;
			case JIAOQING:
				// The cases that use newFilter among these named effects attach no texture. Their
				// classes must still extend GPUImageTwoInputFilter, because newFilter's generic
				// bound requires it for this to compile.
				result = newFilter(context, GPUImageFilmFilter.class);
				break;
			case SHANYAO:
				result = newFilterWithImage(context, GPUImageShineFilter.class, R.drawable.shanyao);
				break;
			case QINGLIE:
				result = newFilterWithImage(context, GPUImageIntenseFilter.class, R.drawable.qinglie);
				break;
			case LANDIAO:
				result = newFilter(context, GPUImageBluesFilter.class);
				break;
			case JIAOHUANG:
				result = newFilter(context, GPUImageScorchedYellowFilter.class);
				break;
			case HUIBAI:
				result = newFilter(context, GPUImageGreyWhiteFilter.class);
				break;
			case YANGGUANG:
				result = newFilterWithImage(context, GPUImageSunshineFilter.class, R.drawable.yangguang);
				break;
			case MASAIKE:
				result = newFilter(context, GPUImageMosaicFilter.class);
				break;
			case HEIBAI:
				result = newFilter(context, GPUImageBlackWhiteFilter.class);
				break;
			case FENTAO:
				result = newFilterWithImage(context, GPUImagePeachPinkFilter.class, R.drawable.fentao);
				break;
			case HAILAN:
				result = newFilterWithImage(context, GPUImageSeaBlueFilter.class, R.drawable.hailan);
				break;
			case BOQING:
				result = newFilter(context, GPUImagePopArtFilter.class);
				break;
			case YUYAN:
				result = newFilter(context, GPUImageFisheyeFilter.class);
				break;
			case XUELI:
				result = newFilterWithImage(context, GPUImageSnowPearFilter.class, R.drawable.xueli);
				break;
			case GUANGQUAN:
				result = newFilter(context, GPUImageApertureFilter.class);
				break;
			case ROUROU:
				result = newFilterWithImage(context, GPUImageSoftFilter.class, R.drawable.rourou);
				break;
			case SUMIAO:
				result = newFilter(context, GPUImagePencilSketchFilter.class);
				break;
			case SIQING:
				result = newFilterWithImage(context, GPUImageLongingFilter.class, R.drawable.siqing);
				break;
			case MOHU:
				result = newFilter(context, GPUImageBlurFilter.class);
				break;
			case XIANGUO:
				// The order of the two drawables matters here, and also for HONGRUN below. They
				// reach GPUImageFreshFruitFilter.setBitmaps and GPUImageRosyFilter.setBitmaps
				// positionally.
				result = newFilterWithTwoImages(context, GPUImageFreshFruitFilter.class, R.drawable.qingxin, R.drawable.xianguo);
				break;
			case HONGRUN:
				result = newFilterWithTwoImages(context, GPUImageRosyFilter.class, R.drawable.hongrun, R.drawable.redline);
				break;
			case JINGDI:
				// This case needs four textures, so it is built inline instead of with the
				// helpers. jingdi_1 to jingdi_4 go to GPUImageClassicFilter.setBitmaps in that
				// order. Any exception gives a null filter, just as in the helpers.
				try{
					// A null returned by any of the four decodes is passed into setBitmaps
					// unchanged. Only a thrown exception leads to the null result.
					GPUImageClassicFilter filter = GPUImageClassicFilter.class.newInstance();
					final Resources res = context.getResources();
					Bitmap[] textures = new Bitmap[4];
					textures[0] = BitmapFactory.decodeResource(res, R.drawable.jingdi_1);
					textures[1] = BitmapFactory.decodeResource(res, R.drawable.jingdi_2);
					textures[2] = BitmapFactory.decodeResource(res, R.drawable.jingdi_3);
					textures[3] = BitmapFactory.decodeResource(res, R.drawable.jingdi_4);
					filter.setBitmaps(textures[0], textures[1], textures[2], textures[3]);
					result = filter;
				} catch(Exception e) {
					e.printStackTrace();
					result=null;
				}
				break;
			case MIHU:
				result = newFilter(context, GPUImageDreamyFilter.class);
				break;
			case YOUYA:
				result = newFilterWithImage(context, GPUImageElegantFilter.class, R.drawable.youya);
				break;
			default:
				// This branch is reached only by a FilterType constant that has no case above. A
				// null type never gets here, because the switch itself throws first.
				throw new IllegalStateException("No filter of that type!");
		}
		return result;
	}

	/**
	 * Creates the single instance lazily with double-checked locking on the class object. The
	 * constructor, which fills filterTypeMap and creates the shared GPUImage, runs on the first
	 * call that finds instance null inside the lock.
	 */
	public static GetFilterBitmap getInstance() {
		if (instance == null) {
			synchronized (GetFilterBitmap.class) {
				if (instance == null) {
					instance = new GetFilterBitmap();
				}
			}
		}
		return instance;
	}

	// 返回值是filterType对应的滤镜所加工出来的Bitmap
	public Bitmap getBitmap(String filterName) {
		Bitmap bitmap = null;
		//如果是“无”过滤器，就直接返回一张原图
		if("无".equals(filterName)&&currentPath!=null){
			// The shortcut decodes the original again from currentPath at imageSize instead of
			// reading the copy setBitmap cached under path plus "无". It also bypasses gpuImage, so
			// cachedBytes does not grow.
			bitmap = BitmapCache.decodeSampledBitmap(currentPath, imageSize.getWidth(), imageSize.getHeight());
			return bitmap;
		}
		// Reached for every other name, and also for "无" when currentPath is null. "无" has no
		// entry in filterTypeMap, so that lookup gives null, createFilter throws
		// NullPointerException, and the catch leaves bitmap null.
		try{
			// The new filter replaces the previous one on the shared gpuImage. The result is
			// rendered from the image last handed to it through setImage, normally by setBitmap.
			gpuImage.setFilter(createFilter(EyepetizerApplication.getInstance(), filterTypeMap.get(filterName)));
			bitmap = gpuImage.getBitmapWithFilterApplied();
			// If getBitmapWithFilterApplied() returns null, this throws, and the catch again leaves bitmap null.
			cachedBytes += bitmap.getByteCount();
		}catch (Exception e){
			e.printStackTrace();
		}
		// This log runs after both success and failure, so a failed call prints the unchanged
		// total.
		Log.d("memory","getBitmap All Size : "+cachedBytes);
		return bitmap;
	}
	//把指定的bitmap交给gpuImage
	public void releaseBitmap(Bitmap bitmap){
		// A null bitmap is ignored, and gpuImage keeps the image it had before.
		if(bitmap!=null) {
			gpuImage.setImage(bitmap);
		}
	}

	//传进来指定的未加工过的图片
	public void setBitmap(String path,ImageSize imageSize){

		// Path and size are stored before the cache lookup so that the original-image shortcut in
		// getBitmap can use them. They are undone below only when decoding fails.
		currentPath = path;
		this.imageSize = imageSize;
		// The cache key is the path followed by "无" and does not include imageSize. A second call
		// with the same path therefore reuses the first bitmap even when a different size is
		// requested.
		Bitmap ori = BitmapCache.getInstance().get(currentPath+"无");
		if(ori==null){
			// On a cache miss the image is decoded at the requested size and stored under the same
			// key for later calls.
			ori = BitmapCache.decodeSampledBitmap(path, imageSize.getWidth(), imageSize.getHeight());
			if(ori!=null){
				Log.d("memory", "setBitmap: " + ori.getWidth() + "," + ori.getHeight());
				Log.d("memory", "setBitmap: " + ori.getByteCount());
				BitmapCache.getInstance().put(path+"无",ori);
			}else{
				// With currentPath null, a later getBitmap("无") skips the shortcut and returns
				// null. Other filter names still render the image gpuImage held before this call,
				// since releaseBitmap is not reached.
				currentPath = null;
				this.imageSize = null;
			}
		}
		// A cache hit and a fresh decode both end here, giving gpuImage the original as the source
		// that getBitmap filters.
		if(ori!=null){
			releaseBitmap(ori);
		}
		// The byte total restarts for each new source image, even when decoding failed.
		cachedBytes = 0;

	}

}
