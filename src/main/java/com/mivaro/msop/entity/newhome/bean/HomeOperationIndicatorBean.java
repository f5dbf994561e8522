package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;

public class HomeOperationIndicatorBean implements Serializable {
}
