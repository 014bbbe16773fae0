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
import jp.co.cyberagent.android.gpuimage.a0;
import jp.co.cyberagent.android.gpuimage.a1;
import jp.co.cyberagent.android.gpuimage.a2;
import jp.co.cyberagent.android.gpuimage.a3;
import jp.co.cyberagent.android.gpuimage.a_2;
import jp.co.cyberagent.android.gpuimage.b0;
import jp.co.cyberagent.android.gpuimage.b1;
import jp.co.cyberagent.android.gpuimage.b2;
import jp.co.cyberagent.android.gpuimage.b3;
import jp.co.cyberagent.android.gpuimage.b_2;
import jp.co.cyberagent.android.gpuimage.c0;
import jp.co.cyberagent.android.gpuimage.c1;
import jp.co.cyberagent.android.gpuimage.c2;
import jp.co.cyberagent.android.gpuimage.c3;
import jp.co.cyberagent.android.gpuimage.c_2;
import jp.co.cyberagent.android.gpuimage.d0;
import jp.co.cyberagent.android.gpuimage.d1;
import jp.co.cyberagent.android.gpuimage.d2;
import jp.co.cyberagent.android.gpuimage.d3;
import jp.co.cyberagent.android.gpuimage.d_2;
import jp.co.cyberagent.android.gpuimage.e;
import jp.co.cyberagent.android.gpuimage.e0;
import jp.co.cyberagent.android.gpuimage.e1;
import jp.co.cyberagent.android.gpuimage.e2;
import jp.co.cyberagent.android.gpuimage.e3;
import jp.co.cyberagent.android.gpuimage.f1;
import jp.co.cyberagent.android.gpuimage.f3;
import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.g0;
import jp.co.cyberagent.android.gpuimage.g1;
import jp.co.cyberagent.android.gpuimage.g3;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.h1;
import jp.co.cyberagent.android.gpuimage.h2;
import jp.co.cyberagent.android.gpuimage.h3;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.i1;
import jp.co.cyberagent.android.gpuimage.i2;
import jp.co.cyberagent.android.gpuimage.i3;
import jp.co.cyberagent.android.gpuimage.j;
import jp.co.cyberagent.android.gpuimage.j0;
import jp.co.cyberagent.android.gpuimage.j1;
import jp.co.cyberagent.android.gpuimage.j2;
import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.k0;
import jp.co.cyberagent.android.gpuimage.k1;
import jp.co.cyberagent.android.gpuimage.k2;
import jp.co.cyberagent.android.gpuimage.l;
import jp.co.cyberagent.android.gpuimage.l1;
import jp.co.cyberagent.android.gpuimage.l2;
import jp.co.cyberagent.android.gpuimage.m;
import jp.co.cyberagent.android.gpuimage.m0;
import jp.co.cyberagent.android.gpuimage.m2;
import jp.co.cyberagent.android.gpuimage.n;
import jp.co.cyberagent.android.gpuimage.n0;
import jp.co.cyberagent.android.gpuimage.n2;
import jp.co.cyberagent.android.gpuimage.o;
import jp.co.cyberagent.android.gpuimage.o0;
import jp.co.cyberagent.android.gpuimage.o1;
import jp.co.cyberagent.android.gpuimage.o2;
import jp.co.cyberagent.android.gpuimage.p;
import jp.co.cyberagent.android.gpuimage.p0;
import jp.co.cyberagent.android.gpuimage.p1;
import jp.co.cyberagent.android.gpuimage.p2;
import jp.co.cyberagent.android.gpuimage.q;
import jp.co.cyberagent.android.gpuimage.q0;
import jp.co.cyberagent.android.gpuimage.q1;
import jp.co.cyberagent.android.gpuimage.q2;
import jp.co.cyberagent.android.gpuimage.r;
import jp.co.cyberagent.android.gpuimage.r0;
import jp.co.cyberagent.android.gpuimage.r1;
import jp.co.cyberagent.android.gpuimage.r2;
import jp.co.cyberagent.android.gpuimage.s;
import jp.co.cyberagent.android.gpuimage.s0;
import jp.co.cyberagent.android.gpuimage.s1;
import jp.co.cyberagent.android.gpuimage.s2;
import jp.co.cyberagent.android.gpuimage.t;
import jp.co.cyberagent.android.gpuimage.t0;
import jp.co.cyberagent.android.gpuimage.t1;
import jp.co.cyberagent.android.gpuimage.t2;
import jp.co.cyberagent.android.gpuimage.u;
import jp.co.cyberagent.android.gpuimage.u0;
import jp.co.cyberagent.android.gpuimage.u1;
import jp.co.cyberagent.android.gpuimage.u2;
import jp.co.cyberagent.android.gpuimage.v;
import jp.co.cyberagent.android.gpuimage.v0;
import jp.co.cyberagent.android.gpuimage.v1;
import jp.co.cyberagent.android.gpuimage.v2;
import jp.co.cyberagent.android.gpuimage.w;
import jp.co.cyberagent.android.gpuimage.w0;
import jp.co.cyberagent.android.gpuimage.w1;
import jp.co.cyberagent.android.gpuimage.w2;
import jp.co.cyberagent.android.gpuimage.x;
import jp.co.cyberagent.android.gpuimage.x0;
import jp.co.cyberagent.android.gpuimage.x1;
import jp.co.cyberagent.android.gpuimage.x2;
import jp.co.cyberagent.android.gpuimage.y;
import jp.co.cyberagent.android.gpuimage.y0;
import jp.co.cyberagent.android.gpuimage.y1;
import jp.co.cyberagent.android.gpuimage.z;
import jp.co.cyberagent.android.gpuimage.z0;
import jp.co.cyberagent.android.gpuimage.z1;
import jp.co.cyberagent.android.gpuimage.z2;

/**
 * Process-wide filter renderer. The shared gpuImage, the name-to-type map and the per-image byte
 * counter all live here, and there is one instance, obtained through getInstance().
 */
public class GetFilterBitmap {
	public static GPUImage gpuImage;
	private static GetFilterBitmap instance;
	private String currentPath;
	private ImageSize imageSize;
	/**
	 * Maps each display name to its FilterType. It is filled only by the private constructor, so
	 * it stays empty until getInstance() runs for the first time. Keys must stay unique, because a
	 * repeated put silently replaces the earlier type.
	 */
	public final static HashMap<String, FilterType> filterTypeMap = new HashMap<>();


	/**
	 * Running total of getByteCount() over the filtered bitmaps produced since the last
	 * setBitmap(). It is only logged. Example: three outputs of 1080×1920 at 4 bytes per pixel add
	 * 3 × 8,294,400 = 24,883,200.
	 */
	private int cachedBytes;

	/**
	 * Runs once, from getInstance(). It assigns the static gpuImage using the application context
	 * and fills the static filterTypeMap. Before this, gpuImage is null.
	 */
	private GetFilterBitmap() {
		gpuImage = new GPUImage(EyepetizerApplication.getInstance());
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
	 * Every constant has a case in createFilter(). PIXELATION has no display name in
	 * filterTypeMap, so getBitmap() can never reach it; only direct createFilter() callers can.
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
	 * Instantiates cls reflectively, which needs an accessible no-argument constructor. Any
	 * failure is printed and turned into a null return, not an exception.
	 */
	private static g0 newFilter(Context context, Class<? extends e2>cls){
		g0 result;
		try {
			e2 filter = cls.newInstance();
			result = filter;
		}catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		return result;
	}

	/**
	 * Same as newFilter, but the decoded drawable picId is passed to filter.p before returning. A
	 * failure in instantiation or in the call to p yields null.
	 */
	private static g0 newFilterWithImage(Context context, Class<? extends e2>clazz, int picId) {
		g0 result;
		try {
			e2 filter = clazz.newInstance();
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), picId);
			filter.p(bitmap);
			result = filter;
		}catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		return result;
	}

	/**
	 * The two drawables are decoded in argument order and passed to filter.q in that same order.
	 * Swapping picId1 and picId2 changes which bitmap lands in which slot.
	 */
	private static g0 newFilterWithTwoImages(Context context, Class<? extends e2>clazz, int picId1, int picId2) {
		g0 result;
		try {
			e2 filter = clazz.newInstance();
			Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), picId1);
			Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), picId2);
			filter.q(bitmap1,bitmap2);
			result = filter;
		}catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Builds a fresh filter object on every call. Nothing is cached or shared between calls. The
	 * reflective cases can return null on failure. A null type throws NullPointerException at the
	 * switch.
	 */
	public static g0 createFilter(final Context context, final FilterType type) {
		g0 result;
		switch (type) {
			case CONTRAST:
				result = new t(2.0f);
				break;
			case GRAYSCALE:
				result = new o0();
				break;
			case SHARPEN:
				final s1 vsSharpening = new s1(0.0f);
				vsSharpening.p(2.0f);
				result= vsSharpening;
				break;
			case SEPIA:
				result = new r1();
				break;
			case SOBEL_EDGE_DETECTION:
				result= new v1();
				break;
			case THREE_X_THREE_CONVOLUTION:
				final e convFilter = new e();
				// This is the Sobel horizontal-gradient kernel. Its nine entries sum to 0
				// (−1+1−2+2−1+1), so a uniform patch of value v gives −v+v−2v+2v−v+v = 0.
				convFilter.p(new float[] {
						-1.0f, 0.0f, 1.0f,
						-2.0f, 0.0f, 2.0f,
						-1.0f, 0.0f, 1.0f
				});
				result= convFilter;
				break;
			case FILTER_GROUP:
				// The four filters are handed to j0 in the order they are added to this list.
				final LinkedList<g0> filters = new LinkedList<>();
				filters.add(new t(1.2f));
				filters.add(new y());
				filters.add(new b3());
				filters.add(new o0());
				result= new j0(filters);
				break;
			case EMBOSS:
				result = new b0();
				break;
			case POSTERIZE:
				result = new j1();
				break;
			case GAMMA:
				result= new k0(2.0f);
				break;
			case BRIGHTNESS:
				result= new k(1.5f);
				break;
			case INVERT:
				result= new s();
				break;
			case HUE:
				result= new u0(90.0f);
				break;
			case PIXELATION:
				result= new i1();
				break;
			case SATURATION:
				result= new p1(1.0f);
				break;
			case EXPOSURE:
				result= new d0(0.0f);
				break;
			case WHITE_BALANCE:
				result= new j2(5000.0f, 0.0f);
				break;
			case HIGHLIGHT_SHADOW:
				result= new s0(0.0f, 1.0f);
				break;
			case MONOCHROME:
				result= new c1(1.0f,
						new float[] {
								0.6f,
								0.45f,
								0.3f, 1.0f
						});
				break;
			case OPACITY:
				result= new g1(1.0f);
				break;
			case RGB:
				result= new l1(1.0f, 1.0f, 1.0f);
				break;
			case VIGNETTE:
				result= new h2(new PointF(0.5f, 0.5f),
						new float[] {
								0.0f,
								0.0f,
								0.0f
						}, 0.3f, 0.75f);
				break;
			case TONE_CURVE:
				final b2 toneCurve = new b2();
				// Reads the raw resource through a numeric id rather than an R constant.
				toneCurve.w(context.getResources().openRawResource(2131886088));
				result = toneCurve;
				break;
			case BLEND_COLOR_BURN:
				result = newFilter(context, q.class);
				break;
			case BLEND_COLOR_DODGE:
				result = newFilter(context, r.class);
				break;
			case BLEND_DARKEN:
				result = newFilter(context, v.class);
				break;
			case BLEND_DIFFERENCE:
				result = newFilter(context, w.class);
				break;
			case BLEND_DISSOLVE:
				result = newFilter(context, z.class);
				break;
			case BLEND_EXCLUSION:
				result = newFilter(context, c0.class);
				break;
			case BLEND_SOURCE_OVER:
				result = newFilter(context, x1.class);
				break;
			case BLEND_HARD_LIGHT:
				result = newFilter(context, q0.class);
				break;
			case BLEND_LIGHTEN:
				result = newFilter(context, y0.class);
				break;
			case BLEND_ADD:
				result = newFilter(context, g.class);
				break;
			case BLEND_DIVIDE:
				result = newFilter(context, a0.class);
				break;
			case BLEND_MULTIPLY:
				result = newFilter(context, d1.class);
				break;
			case BLEND_OVERLAY:
				result = newFilter(context, h1.class);
				break;
			case BLEND_SCREEN:
				result = newFilter(context, q1.class);
				break;
			case BLEND_ALPHA:
				result = newFilter(context, h.class);
				break;
			case BLEND_COLOR:
				result = newFilter(context, p.class);
				break;
			case BLEND_HUE:
				result = newFilter(context, t0.class);
				break;
			case BLEND_SATURATION:
				result = newFilter(context, o1.class);
				break;
			case BLEND_LUMINOSITY:
				result = newFilter(context, b1.class);
				break;
			case BLEND_LINEAR_BURN:
				result = newFilter(context, z0.class);
				break;
			case BLEND_SOFT_LIGHT:
				result = newFilter(context, w1.class);
				break;
			case BLEND_SUBTRACT:
				result = newFilter(context, z1.class);
				break;
			case BLEND_CHROMA_KEY:
				result = newFilter(context, n.class);
				break;
			case BLEND_NORMAL:
				result = newFilter(context, f1.class);
				break;
			case LOOKUP_AMATORKA:
				result= new a1();
				break;
			case GAUSSIAN_BLUR:
				result= new m0();
				break;
			case CROSSHATCH:
				result = new u();
				break;
			case BOX_BLUR:
				result = new j();
				break;
			case CGA_COLORSPACE:
				result = new m();
				break;
			case DILATION:
				result = new x();
				break;
			case KUWAHARA:
				result = new v0();
				break;
			case RGB_DILATION:
				result = new k1();
				break;
			case SKETCH:
				result= new t1();
				break;
			case TOON:
				result = new c2();
				break;
			case SMOOTH_TOON:
				result = new u1();
				break;
			case HALFTONE:
				result = new p0();
				break;
			case BULGE_DISTORTION:
				result= new l();
				break;
			case GLASS_SPHERE:
				result= new n0();
				break;
			case HAZE:
				result= new r0();
				break;
			case LAPLACIAN:
				result = new w0();
				break;
			case NON_MAXIMUM_SUPPRESSION:
				result= new e1();
				break;
			case SPHERE_REFRACTION:
				result= new y1();
				break;
			case SWIRL:
				result= new a2();
				break;
			case WEAK_PIXEL_INCLUSION:
				result= new i2();
				break;
			case FALSE_COLOR:
				result= new e0();
				break;
			case COLOR_BALANCE:
				result= new o();
				break;
			case LEVELS_FILTER_MIN:
				final x0 levelsFilter = new x0();
				levelsFilter.p(0.0f, 3.0f, 1.0f, 0.0f, 1.0f);
				result= levelsFilter;
				break;
			case BILATERAL_BLUR:
				result= new i();
				break;
			case TRANSFORM2D:
				result = new d2();
				break;
			case HAIYAN:
				result = newFilterWithImage(context, m2.class, R.drawable.haiyan);
				break;
			case CHIHUANG:
				result = newFilterWithImage(context, c_2.class, R.drawable.chihuang);
				break;
			case MAICHA:
				result = newFilterWithImage(context, u2.class, R.drawable.maicha);
				break;
			case CHAOYANG:
				result = newFilterWithImage(context, b_2.class, R.drawable.chaoyang);
				break;
			case JIAOQING:
				result = newFilter(context, r2.class);
				break;
			case SHANYAO:
				result = newFilterWithImage(context, b3.class, R.drawable.shanyao);
				break;
			case QINGLIE:
				result = newFilterWithImage(context, z2.class, R.drawable.qinglie);
				break;
			case LANDIAO:
				result = newFilter(context, t2.class);
				break;
			case JIAOHUANG:
				result = newFilter(context, q2.class);
				break;
			case HUIBAI:
				result = newFilter(context, p2.class);
				break;
			case YANGGUANG:
				result = newFilterWithImage(context, g3.class, R.drawable.yangguang);
				break;
			case MASAIKE:
				result = newFilter(context, v2.class);
				break;
			case HEIBAI:
				result = newFilter(context, n2.class);
				break;
			case FENTAO:
				result = newFilterWithImage(context, d_2.class, R.drawable.fentao);
				break;
			case HAILAN:
				result = newFilterWithImage(context, l2.class, R.drawable.hailan);
				break;
			case BOQING:
				result = newFilter(context, a_2.class);
				break;
			case YUYAN:
				result = newFilter(context, i3.class);
				break;
			case XUELI:
				result = newFilterWithImage(context, f3.class, R.drawable.xueli);
				break;
			case GUANGQUAN:
				result = newFilter(context, k2.class);
				break;
			case ROUROU:
				result = newFilterWithImage(context, a3.class, R.drawable.rourou);
				break;
			case SUMIAO:
				result = newFilter(context, d3.class);
				break;
			case SIQING:
				result = newFilterWithImage(context, c3.class, R.drawable.siqing);
				break;
			case MOHU:
				result = newFilter(context, x2.class);
				break;
			case XIANGUO:
				// The order of the two drawables matters here, and also for HONGRUN below. They
				// reach e3.q and o2.q positionally.
				result = newFilterWithTwoImages(context, e3.class, R.drawable.qingxin, R.drawable.xianguo);
				break;
			case HONGRUN:
				result = newFilterWithTwoImages(context, o2.class, R.drawable.hongrun, R.drawable.redline);
				break;
			case JINGDI:
				// This case needs four textures, so it is built inline instead of with the
				// helpers. jingdi_1 to jingdi_4 go to s2.r in that order. Any exception gives a
				// null filter, just as in the helpers.
				try{
					s2 filter = s2.class.newInstance();
					final Resources res = context.getResources();
					Bitmap[] textures = new Bitmap[4];
					textures[0] = BitmapFactory.decodeResource(res, R.drawable.jingdi_1);
					textures[1] = BitmapFactory.decodeResource(res, R.drawable.jingdi_2);
					textures[2] = BitmapFactory.decodeResource(res, R.drawable.jingdi_3);
					textures[3] = BitmapFactory.decodeResource(res, R.drawable.jingdi_4);
					filter.r(textures[0], textures[1], textures[2], textures[3]);
					result = filter;
				} catch(Exception e) {
					e.printStackTrace();
					result=null;
				}
				break;
			case MIHU:
				result = newFilter(context, w2.class);
				break;
			case YOUYA:
				result = newFilterWithImage(context, h3.class, R.drawable.youya);
				break;
			default:
				// Reached only by a FilterType constant that has no case above.
				throw new IllegalStateException("No filter of that type!");
		}
		return result;
	}

	/**
	 * Lazily creates the singleton under the class lock. The second null check stops two threads
	 * that both saw null from each running the constructor, which would refill the map and replace
	 * gpuImage.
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
			// Decodes the file again rather than reading the entry that setBitmap() cached under
			// path+"无". This bitmap is not added to cachedBytes.
			bitmap = BitmapCache.decodeSampledBitmap(currentPath, imageSize.getWidth(), imageSize.getHeight());
			return bitmap;
		}
		try{
			// A name missing from filterTypeMap (including "无" with no current path) gives a null
			// type. The switch then throws NullPointerException, which is caught below, so the
			// caller gets null and cachedBytes is unchanged.
			gpuImage.n(createFilter(EyepetizerApplication.getInstance(), filterTypeMap.get(filterName)));
			bitmap = gpuImage.k(false);
			// If k(false) returns null, this throws, and the catch again leaves bitmap null.
			cachedBytes += bitmap.getByteCount();
		}catch (Exception e){
			e.printStackTrace();
		}
		Log.d("memory","getBitmap All Size : "+cachedBytes);
		return bitmap;
	}
	//把指定的bitmap交给gpuImage
	public void releaseBitmap(Bitmap bitmap){
		// A null bitmap is ignored, so setBitmap() can call this without its own check.
		if(bitmap!=null) {
			gpuImage.p(bitmap);
		}
	}

	//传进来指定的未加工过的图片
	public void setBitmap(String path,ImageSize imageSize){

		currentPath = path;
		this.imageSize = imageSize;
		// The unfiltered image is cached under the path plus the "无" suffix. A cache hit skips
		// decoding, but imageSize is still replaced by the argument.
		Bitmap ori = BitmapCache.getInstance().get(currentPath+"无");
		if(ori==null){
			ori = BitmapCache.decodeSampledBitmap(path, imageSize.getWidth(), imageSize.getHeight());
			if(ori!=null){
				Log.d("memory", "setBitmap: " + ori.getWidth() + "," + ori.getHeight());
				Log.d("memory", "setBitmap: " + ori.getByteCount());
				BitmapCache.getInstance().put(path+"无",ori);
			}else{
				// Clearing both fields when decoding fails disables the "无" shortcut in
				// getBitmap(), so it never decodes a path that just failed.
				currentPath = null;
				this.imageSize = null;
			}
		}
		// Hands the original bitmap to the shared gpuImage before any getBitmap() call. That call
		// renders from this same instance, so setBitmap() must come first.
		if(ori!=null){
			releaseBitmap(ori);
		}
		// The byte count starts over for each new source image, whether or not decoding succeeded.
		cachedBytes = 0;

	}

}
