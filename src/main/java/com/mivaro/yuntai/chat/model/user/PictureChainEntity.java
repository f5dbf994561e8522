package com.mivaro.yuntai.chat.model.user;

import java.util.List;

/**
 * The content of a picture-link message (图片链接): a dialog with its title lines and its images,
 * each image opening a URL when tapped. Read from the message JSON with Gson.
 */
public class PictureChainEntity {
    private DialogBean dialog;

    public DialogBean getDialog() {
        return dialog;
    }

    public static class DialogBean {
        private List<TitleBean> title;
        private List<ImgListBean> imgList;

        public List<TitleBean> getTitle() {
            return title;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public static class TitleBean {
            private String text;

            public String getText() {
                return text;
            }
        }

        public static class ImgListBean {
            private String imgUrl;
            private EventBean event;

            public String getImgUrl() {
                return imgUrl;
            }

            public EventBean getEvent() {
                return event;
            }

            public static class EventBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
