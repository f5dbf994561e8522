/*
 * Builds ReactNativeFragment instances that carry page parameters and a page number, and later
 * copies those values back into the fragment's fields. Building goes through the shared singleton:
 * getInstance replaces its ArgsData, the chained setters fill it, and build stores it in a new
 * fragment's arguments as a Serializable under TAG. inject reads an ArgsData back from the
 * arguments. When no serialized copy is there, it parses the separate pageParams and pageNo keys
 * instead. It then assigns only the values whose flag is set.
 */
package cn.calvavel.sdk.react;

import android.os.Bundle;

import com.selterel.tga.util.AndParser;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.IInject;

import java.io.Serializable;

public class QtReactNativeFragment implements IInject {
  /**
   * The key is ReactNativeFragment's canonical name, so createBundle and getArguments read and
   * write the same argument entry.
   */
  private static final String         TAG = ReactNativeFragment.class.getCanonicalName();
  private static       QtReactNativeFragment instance;
  public               ArgsData       data;

  private QtReactNativeFragment() {
  }

  /**
   * Returns false for null or for any object that is not a ReactNativeFragment. Otherwise it
   * injects the object and returns true.
   */
  @Override
  public boolean toInject(Object key) {
    if (key == null) {
      return false;
    }
    if (!(key instanceof ReactNativeFragment)) {
      return false;
    }
    inject((ReactNativeFragment)key);
    return true;
  }

  @Override
  public Class getKey() {
    return ReactNativeFragment.class;
  }

  /**
   * Prefers the serialized ArgsData written by build and parses the individual keys only when it
   * is absent. A missing fragment or missing arguments yields a fresh ArgsData with both flags
   * false, so inject then changes nothing.
   */
  public static ArgsData getArguments(ReactNativeFragment fragment) {
    if (fragment != null && fragment.getArguments() != null) {
      if (fragment.getArguments().getSerializable(TAG) == null) {
        return parser(fragment.getArguments());
      } else {
        return (ArgsData)fragment.getArguments().getSerializable(TAG);
      }
    }
    return new ArgsData();
  }

  public ArgsData getArgsData() {
    return data;
  }

  public static void inject(ReactNativeFragment component) {
    if (component == null) {
      return;
    }
    ArgsData args = getArguments(component);
    if (args.isQtPageParams)
      component.pageParams = args.getPageParams();
    if (args.isQtPageNo)
      component.pageNo = args.getPageNo();
  }

  private static ArgsData parser(Bundle mBundle) {
    ArgsData args = new ArgsData();
    if (mBundle == null) {
      return args;
    }
    // Each key is parsed in its own try block, so a failure on pageParams still lets pageNo be
    // read. Errors are printed only once AndJump is initialized.
    try {
      args.setPageParams((java.lang.String)AndParser.parse("java.lang.String", mBundle, "pageParams"));
    } catch (Exception e) {
      if (AndJump.isInitialized()) {
        e.printStackTrace();
      }
    }
    try {
      // The Integer result is unboxed for setPageNo, so a null result throws here and is caught
      // like any other parse error.
      args.setPageNo((java.lang.Integer)AndParser.parse("int", mBundle, "pageNo"));
    } catch (Exception e) {
      if (AndJump.isInitialized()) {
        e.printStackTrace();
      }
    }
    return args;
  }

  public Bundle createBundle() {
    Bundle mBundle = new Bundle();
    mBundle.putSerializable(TAG, data);
    return mBundle;
  }

  /**
   * Every call discards the previous ArgsData. A chain such as getInstance().setPageNo(n).build()
   * must finish before the next getInstance call on this shared instance.
   */
  public static QtReactNativeFragment getInstance() {
    if (instance == null) {
      instance = new QtReactNativeFragment();
    }
    instance.data = new ArgsData();
    return instance;
  }

  public QtReactNativeFragment setPageParams(String _pageParams) {
    data.setPageParams(_pageParams);
    return this;
  }

  public QtReactNativeFragment setPageNo(int _pageNo) {
    data.setPageNo(_pageNo);
    return this;
  }

  public ReactNativeFragment build() {
    ReactNativeFragment fragment = new ReactNativeFragment();
    fragment.setArguments(createBundle());
    return fragment;
  }

  public static class ArgsData implements Serializable {
    private String _pageParams;
    private int _pageNo;
    private boolean isQtPageParams;
    private boolean isQtPageNo;

    public String getPageParams() {
      return _pageParams;
    }

    public ArgsData setPageParams(String _pageParams) {
      // This is a reference comparison: the flag is set only when the new value is a different
      // object. Setting null on a fresh ArgsData therefore leaves isQtPageParams false.
      if (this._pageParams == _pageParams)
        return this;
      isQtPageParams(true);
      this._pageParams = _pageParams;
      return this;
    }

    private ArgsData isQtPageParams(boolean allow) {
      this.isQtPageParams = allow;
      return this;
    }

    private boolean isQtPageParams() {
      return this.isQtPageParams;
    }

    public int getPageNo() {
      return _pageNo;
    }

    public ArgsData setPageNo(int _pageNo) {
      // On a fresh ArgsData, setPageNo(0) equals the default 0 and leaves isQtPageNo false. In
      // that case inject will not assign the fragment's pageNo.
      if (this._pageNo == _pageNo)
        return this;
      isQtPageNo(true);
      this._pageNo = _pageNo;
      return this;
    }

    private ArgsData isQtPageNo(boolean allow) {
      this.isQtPageNo = allow;
      return this;
    }

    private boolean isQtPageNo() {
      return this.isQtPageNo;
    }
  }
}
