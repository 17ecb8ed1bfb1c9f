/*
 * Member injector that fills SearchCriteriaEditorView.presenter from a Provider; the editor's
 * click listener later calls that presenter.
 */
package com.bridetia.app.search.criteria;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchCriteriaEditorView_MembersInjector implements MembersInjector<SearchCriteriaEditorView>  {

  private final Provider<SearchCriteriaContract.Presenter> sourceProvider;

  @Override
  public final void injectMembers(SearchCriteriaEditorView instance) {
    // A null target is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }


    // get is called again on every injectMembers, so whether editors share one presenter depends
    // on the provider.
    instance.presenter = sourceProvider.get();
  }

  private SearchCriteriaEditorView_MembersInjector(Provider<SearchCriteriaContract.Presenter> sourceProvider) {  
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  /**
   * Only way to build an injector, since the constructor is private. The assert there runs only
   * when assertions are enabled.
   */
  public static MembersInjector<SearchCriteriaEditorView> create(Provider<SearchCriteriaContract.Presenter> sourceProvider) {  
      return new SearchCriteriaEditorView_MembersInjector(sourceProvider);
  }
}
