package com.mivaro.msop.module.plug.yuntaioverview.live.model.flowproductstop;

import java.io.Serializable;

public class FLowProductTopEntity implements Serializable {
}
