package com.zm.king;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * In the form that arouter-compiler generates; written by hand, as that compiler cannot make it for
 * androidx fragments. */
public class JyJuziFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JyJuziFragment substitute = (JyJuziFragment)target;
    // Throws if the page has no arguments; MusicController always sets a Bundle. Without "type",
    // pageType keeps its declared value.
    substitute.pageType = substitute.getArguments().getInt("type", substitute.pageType);
  }
}
