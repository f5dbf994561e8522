package com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.detail;

import java.io.Serializable;

public class KwDetail implements Serializable {
}
