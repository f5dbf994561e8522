/*
 * Maps an integer filter id to a new GPUImageFilter instance, returning null for any id that the
 * chosen switch does not handle. The one-argument overload builds filters that carry their own
 * shader source, and for id 130 it supplies a built-in blend shader pair. The three-argument
 * overload passes the caller's vertex and fragment shader source unchanged to the selected
 * constructor. The same id can pick different classes in the two overloads: 200 yields
 * GPUImageFilterOutput2Screen here but GPUImageFilterBeauty there, while 130 yields
 * GPUImageFilterBlendPictures in both.
 */
package com.prirara.shoot.filter;

class GPUImageFilterFactory {
    public static GPUImageFilter createFilter(int id) {
        // Stays null when no case matches, so callers must handle a null return for an unknown id.
        GPUImageFilter filter = null;
        switch (id) {
            case 2:
                filter = new GPUImageFilterOES2Sampler2D();
                break;
            case 201:
                filter = new GPUImageFilterOutput2Surface();
                break;
            case 200:
                filter = new GPUImageFilterOutput2Screen();
                break;
            case 117:
                filter = new GPUImageFilterRotation();
                break;
            case 130: {
                // The vertex shader passes the first texture coordinate through and derives a
                // second one for the overlay from param, read as (imageWidth, imageHeight, posX,
                // posY): x2 = x + imageWidth / 2 - posX and y2 = imageHeight / 2 + (y - posY). For
                // example, param (0.5, 0.5, 0.5, 0.5) at coordinate (0.5, 0.5) gives
                // texture2Coordinae (0.25, 0.25).
                String vs = "" +
                        "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec4 param;\n" +
                        "varying vec2 texture2Coordinae;\n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = (inputTextureCoordinate).xy;\n" +
                        "    float imageWidth = param.x;\n" +
                        "    float imageHeight = param.y;\n" +
                        "    float posX = param.z;\n" +
                        "    float posY = param.w;\n" +
                        "    float texture2CoordinaeX = textureCoordinate.x + imageWidth / 2.0 - posX;\n" +
                        "    float texture2CoordinaeY = imageHeight / 2.0 + (textureCoordinate.y - posY);\n" +
                        "    texture2Coordinae = vec2(texture2CoordinaeX, texture2CoordinaeY);\n" +
                        "}";
                // The fragment shader blends inputImageTexture2 over inputImageTexture per channel
                // using the overlay's alpha, and always writes alpha 1.0. With alpha 0.25, overlay
                // red 1.0 and base red 0.2, red becomes 0.25 + 0.15 = 0.4.
                String fs = "" +
                        "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform sampler2D inputImageTexture2;\n" +
                        "varying mediump vec2 textureCoordinate;\n" +
                        "varying vec2 texture2Coordinae;\n" +
                        "void main()\n" +
                        "{\n" +
                        "    mediump vec4 dest;\n" +
                        "    float alpha = texture2D(inputImageTexture2, texture2Coordinae).a;\n" +
                        "    dest.r = texture2D(inputImageTexture2, texture2Coordinae).r * alpha + texture2D(inputImageTexture, textureCoordinate).r * (1.0 - alpha);\n" +
                        "    dest.g = texture2D(inputImageTexture2, texture2Coordinae).g * alpha + texture2D(inputImageTexture, textureCoordinate).g * (1.0 - alpha);\n" +
                        "    dest.b = texture2D(inputImageTexture2, texture2Coordinae).b * alpha + texture2D(inputImageTexture, textureCoordinate).b * (1.0 - alpha);\n" +
                        "    dest.a = 1.0;\n" +
                        "    gl_FragColor = dest;\n" +
                        "}";
                filter = new GPUImageFilterBlendPictures(vs, fs);
                break;
            }
        }
        return filter;
    }

    /**
     * Ids 100 to 116 each select one color filter, 160 a tone curve, and 180 and 181 the two blur
     * filters.
     */
    static GPUImageFilter createFilter(int id, String vs, String fs) {
        GPUImageFilter filter = null;
        switch (id) {
            case 130:
                filter = new GPUImageFilterBlendPictures(vs, fs);
                break;
            case 160:
                filter = new GPUImageFilterToneCurve(vs, fs);
                break;
            case 200:
                filter = new GPUImageFilterBeauty(vs, fs);
                break;
            case 181:
                filter = new GPUImageFilterBlurBilateral(vs, fs);
                break;
            case 180:
                filter = new GPUImageFilterBlurGaussian(vs, fs);
                break;
            case 100:
                filter = new GPUImageFilterColorContrast(vs, fs);
                break;
            case 101:
                filter = new GPUImageFilterColorInvert(vs, fs);
                break;
            case 102:
                filter = new GPUImageFilterColorHue(vs, fs);
                break;
            case 103:
                filter = new GPUImageFilterColorGamma(vs, fs);
                break;
            case 104:
                filter = new GPUImageFilterColorBrightness(vs, fs);
                break;
            case 105:
                filter = new GPUImageFilterColorSepia(vs, fs);
                break;
            case 106:
                filter = new GPUImageFilterColorGrayScale(vs, fs);
                break;
            case 107:
                filter = new GPUImageFilterColorSharpen(vs, fs);
                break;
            case 108:
                filter = new GPUImageFilterColorSaturation(vs, fs);
                break;
            case 109:
                filter = new GPUImageFilterColorExposure(vs, fs);
                break;
            case 110:
                filter = new GPUImageFilterColorHighlightShadow(vs, fs);
                break;
            case 111:
                filter = new GPUImageFilterColorMonochrome(vs, fs);
                break;
            case 112:
                filter = new GPUImageFilterColorRGB(vs, fs);
                break;
            case 113:
                filter = new GPUImageFilterColorWhiteBalance(vs, fs);
                break;
            case 114:
                filter = new GPUImageFilterColorBalance(vs, fs);
                break;
            case 115:
                filter = new GPUImageFilterColorFalse(vs, fs);
                break;
            case 116:
                filter = new GPUImageFilterColorHaze(vs, fs);
                break;
        }
        // Null for any id outside the cases above, including 2, 117 and 201, which only the
        // one-argument overload accepts.
        return filter;
    }
}
