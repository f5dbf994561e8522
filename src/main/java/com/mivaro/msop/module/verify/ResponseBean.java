package com.mivaro.msop.module.verify;

import java.io.Serializable;

public class ResponseBean implements Serializable {
}
