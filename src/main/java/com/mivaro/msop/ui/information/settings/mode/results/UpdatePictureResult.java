package com.mivaro.msop.ui.information.settings.mode.results;

import com.mivaro.msop.entity.mine.UploadImageResult;

/**
 * 门店头像上传的返回：与头像上传相同（标志、错误信息与图片的 id 和地址）。
 */
public class UpdatePictureResult extends UploadImageResult {
}
