/*
 * Builds the app's injection graph by hand in the shape Dagger's Android support expects, starting
 * from builder().application(app).build() and then inject(app). inject gives the application five
 * dispatching injectors, and only the activity one has entries: it maps five activity classes to
 * providers of new subcomponent builders. The dispatching injector seeds such a builder with the
 * activity, builds it and calls inject, which sets the activity's fragment injectors and a newly
 * created presenter. HomeActivity's subcomponent adds a five-fragment map; each fragment
 * subcomponent injects a child injector and, except for PersonalFragment, a new presenter.
 */
package com.zx.loansupermarket.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.market.app.loan.list.ui.presenter.HomeIndexPresenterImpl;
import com.market.app.loan.list.ui.presenter.LoanListPresenterImpl;
import com.zx.loansupermarket.LoanSuperMarketApplication;
import com.zx.loansupermarket.di.HomeActivityModule.HomeActivitySubcomponent;
import com.zx.loansupermarket.di.LoanDetailsActivityModule.LoanDetailsActivitySubcomponent;
import com.zx.loansupermarket.di.LoanListActivityModule.LoanListActivitySubcomponent;
import com.zx.loansupermarket.di.LoginActivityModule.LoginActivitySubcomponent;
import com.zx.loansupermarket.di.RegisterActivityModule.RegisterActivitySubcomponent;
import com.zx.loansupermarket.home.HomeActivity;
import com.zx.loansupermarket.home.HomeLoanPresenterImpl;
import com.zx.loansupermarket.home.HomePresenterBinder;
import com.zx.loansupermarket.home.HomeRecommendPresenterImpl;
import com.zx.loansupermarket.home.VersionPresenterImpl;
import com.zx.loansupermarket.home.injection.HomeTabFragmentModule.HomeTabFragmentSubcomponent;
import com.zx.loansupermarket.home.injection.HomeLoanFragmentModule.HomeLoanFragmentSubcomponent;
import com.zx.loansupermarket.home.injection.HomeRecommendFragmentModule.HomeRecommendFragmentSubcomponent;
import com.zx.loansupermarket.home.injection.LoanListFragmentModule.LoanListFragmentSubcomponent;
import com.zx.loansupermarket.home.injection.PersonalFragmentModule.PersonalFragmentSubcomponent;
import com.zx.loansupermarket.home.index.HomeIndexFragmentInjector;
import com.zx.loansupermarket.home.index.HomeLoanFragment;
import com.zx.loansupermarket.home.index.HomeIndexFragment;
import com.zx.loansupermarket.home.index.HomeLoanFragmentInjector;
import com.zx.loansupermarket.home.index.HomeRecommendFragment;
import com.zx.loansupermarket.home.index.HomeRecommendFragmentInjector;
import com.zx.loansupermarket.home.index.PersonalFragment;
import com.zx.loansupermarket.loandetails.LoanDetailsActivity;
import com.zx.loansupermarket.loandetails.LoanDetailsActivityInjector;
import com.zx.loansupermarket.loandetails.LoanDetailsPresenterImpl;
import com.zx.loansupermarket.loandetails.LoanListActivity;
import com.zx.loansupermarket.loandetails.LoanListActivityInjector;
import com.zx.loansupermarket.login.LoginActivity;
import com.zx.loansupermarket.login.LoginActivityInjector;
import com.zx.loansupermarket.login.LoginPresenterImpl;
import com.zx.loansupermarket.login.RegisterActivity;
import com.zx.loansupermarket.login.RegisterActivityInjector;
import com.zx.loansupermarket.login.RegisterPresenterImpl;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import loan.LoanListFragment;
import loan.LoanListFragmentInjector;

// this is the implementation for the LoanSuperMarketComponent interface
public final class DaggerLoanSuperMarketComponent implements LoanSuperMarketComponent {

    /**
     * Filled once in initialize and read by activityInjectorMap; each get() yields a new builder,
     * so no two activity instances share a subcomponent.
     */
    private Provider<LoginActivitySubcomponent.LoginActivitySubcomponentBuilder> loginActivitySubcomponentBuilder;
    private Provider<RegisterActivitySubcomponent.RegisterActivitySubcomponentBuilder> registerActivitySubcomponentBuilder;
    private Provider<HomeActivitySubcomponent.HomeActivitySubcomponentBuilder> homeActivitySubcomponentBuilder;
    private Provider<LoanDetailsActivitySubcomponent.LoanDetailsActivitySubcomponentBuilder> loanDetailsActivitySubcomponentBuilder;
    private Provider<LoanListActivitySubcomponent.LoanListActivitySubcomponentBuilder> loanListActivitySubcomponentBuilder;

    /**
     * Only build() calls this, and only after checking that an application was set.
     */
    private DaggerLoanSuperMarketComponent(LoanSuperMarketComponentBuilder builder) {

        // initialize has to run here so the five provider fields exist before inject reads them
        // through activityInjectorMap.
        this.initialize(builder);
    }

    /**
     * Entry point: chain application(app) and then build(); calling build() first throws
     * IllegalStateException because the application field is still null.
     */
    public static LoanSuperMarketComponentFactory builder() {
        return new LoanSuperMarketComponentBuilder();
    }

    /**
     * Creates the five activity providers as anonymous classes; the builders they return are inner
     * classes, so the subcomponents they build can reach this component's fragmentInjector().
     */
    @SuppressWarnings("unchecked")
    private void initialize(LoanSuperMarketComponentBuilder builder) {
        this.loginActivitySubcomponentBuilder =
                new Provider<LoginActivitySubcomponent.LoginActivitySubcomponentBuilder>() {
                    @Override
                    public LoginActivitySubcomponent.LoginActivitySubcomponentBuilder get() {
                        // Returning a new builder on every call keeps each seeded activity in its
                        // own builder.
                        return new LoginActivitySubcomponentBuilderImpl();
                    }
                };
        this.registerActivitySubcomponentBuilder =
                new Provider<RegisterActivitySubcomponent.RegisterActivitySubcomponentBuilder>() {
                    @Override
                    public RegisterActivitySubcomponent.RegisterActivitySubcomponentBuilder get() {
                        return new RegisterActivitySubcomponentBuilderImpl();
                    }
                };
        // Selected for HomeActivity.class; the subcomponent it leads to is the only activity one
        // with fragment entries.
        this.homeActivitySubcomponentBuilder =
                new Provider<HomeActivitySubcomponent.HomeActivitySubcomponentBuilder>() {
                    @Override
                    public HomeActivitySubcomponent.HomeActivitySubcomponentBuilder get() {
                        return new HomeActivitySubcomponentBuilderImpl();
                    }
                };
        this.loanDetailsActivitySubcomponentBuilder =
                new Provider<LoanDetailsActivitySubcomponent.LoanDetailsActivitySubcomponentBuilder>() {
                    @Override
                    public LoanDetailsActivitySubcomponent.LoanDetailsActivitySubcomponentBuilder get() {
                        return new LoanDetailsActivitySubcomponentBuilderImpl();
                    }
                };
        this.loanListActivitySubcomponentBuilder =
                new Provider<LoanListActivitySubcomponent.LoanListActivitySubcomponentBuilder>() {
                    @Override
                    public LoanListActivitySubcomponent.LoanListActivitySubcomponentBuilder get() {
                        return new LoanListActivitySubcomponentBuilderImpl();
                    }
                };
    }

    /**
     * Fills the five injector fields that DaggerApplication declares, building a new dispatching
     * injector, and for activities a new map, on every call; returns the same instance it was
     * given.
     */
    private LoanSuperMarketApplication injectApplication(LoanSuperMarketApplication instance) {
        // Only this injector has entries: an activity whose exact class is one of the five keys
        // gets injected, and any other activity class finds no factory.
        DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
        // Receivers, framework fragments, services and content providers all get injectors over
        // empty maps, so none of them can be injected through the application.
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
        DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
        // Set last, so the application is only marked injected after every injector field above
        // has been assigned.
        DaggerApplication_MembersInjector.injectSetInjected(instance);
        return instance;
    }

    //  this returns a map AndroidInjector.Factory.
    @SuppressWarnings("unchecked")
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
    activityInjectorMap() {
        //  a Classkey of Activity 绑定 key AndroidInjector.Factory {绑定 value} DaggerSubcomponentBuilder
        return MapBuilder
                .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(5)
                .put(LoginActivity.class, ((Provider) this.loginActivitySubcomponentBuilder))
                .put(RegisterActivity.class, ((Provider) this.registerActivitySubcomponentBuilder))
                .put(HomeActivity.class, ((Provider) this.homeActivitySubcomponentBuilder))
                .put(LoanDetailsActivity.class, ((Provider) this.loanDetailsActivitySubcomponentBuilder))
                .put(LoanListActivity.class, ((Provider) this.loanListActivitySubcomponentBuilder))
                .build();
    }

    /**
     * Example: for a LoginActivity the dispatcher finds LoginActivity.class, calls
     * loginActivitySubcomponentBuilder.get() for a new LoginActivitySubcomponentBuilderImpl, seeds
     * it through AndroidInjector.Builder.create (seedInstance, then build) and calls inject on the
     * LoginActivitySubcomponentImpl it returns.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {

        // A new map and injector on each call; nothing is cached between calls.
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
    }

    /**
     * Also used by every activity subcomponent for its framework fragment field, reached through
     * DaggerLoanSuperMarketComponent.this because their own fragmentInjector() hides this name.
     */
    @SuppressWarnings("unchecked")
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
    }

    //  this is the implementation for the AndroidInjector<LoanSuperMarketApplication> interface,
    //  injecting the given instance
    @Override
    public void inject(LoanSuperMarketApplication instance) {
        // Changes the given application in place; it is the only path that assigns the
        // application's injector fields.
        this.injectApplication(instance);
    }
    /*============================ Builder ============================*/

    private static final class LoanSuperMarketComponentBuilder implements LoanSuperMarketComponentFactory {
        /**
         * Stays null until application() or setApplication() runs; build() refuses to go on while
         * it is null.
         */
        private Application application;

        /**
         * Delegates to setApplication so both setters reject null the same way and return this
         * builder for chaining.
         */
        @Override
        public LoanSuperMarketComponentFactory application(Application application) {
            return setApplication(application);
        }

        @Override
        public LoanSuperMarketComponent build() {
            // Example: builder().build() with no application throws IllegalStateException with the
            // message "android.app.Application must be set".
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            // Passes the builder to the component constructor, which reads no field from it.
            return new DaggerLoanSuperMarketComponent(this);
        }

        public LoanSuperMarketComponentBuilder setApplication(Application application) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a null
            // application fails here rather than at build().
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }

    // DaggerSubcomponent
    private final class LoginActivitySubcomponentBuilderImpl
            extends LoginActivitySubcomponent.LoginActivitySubcomponentBuilder {
        /**
         * Holds the seeded activity only long enough for build() to check it; the subcomponent
         * itself does not keep it.
         */
        private LoginActivity loginActivity;

        /**
         * AndroidInjector.Builder.create calls seedInstance before build, so on the dispatch path
         * this check passes; calling build() directly on a fresh builder throws
         * IllegalStateException.
         */
        @SuppressWarnings("unchecked")
        @Override
        public LoginActivitySubcomponent build() {
            if (loginActivity == null) {
                throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
            }
            // The builder is handed over, but LoginActivitySubcomponentImpl takes nothing from it.
            return new LoginActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoginActivity loginActivity) {
            // Rejects null with NullPointerException, so the later null check in build() only
            // fires when seedInstance was never called.
            this.loginActivity = Preconditions.checkNotNull(loginActivity);
        }

    }

    /**
     * Keeps no state; the activity is only seen as the argument to inject, which sets two fragment
     * injectors and a new presenter.
     */
    private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
        private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilderImpl loginActivitySubcomponentBuilder) {
        }

        /**
         * Support fragment injector over an empty map, so no support fragment inside LoginActivity
         * gets an injector from here.
         */
        @SuppressWarnings("unchecked")
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        private LoginActivity injectLoginActivity(LoginActivity instance) {
            // The support fragment field gets this subcomponent's empty injector; the framework
            // field on the next line gets the root component's, which is empty too.
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerLoanSuperMarketComponent.this.fragmentInjector());
            // call injectPresenter
            LoginActivityInjector.injectPresenter(instance, new LoginPresenterImpl());
            return instance;
        }

        @Override
        public void inject(LoginActivity activity) {
            // Returns nothing; the activity is changed in place by injectLoginActivity.
            injectLoginActivity(activity);
        }
    }
    // DaggerSubcomponent

    private final class RegisterActivitySubcomponentBuilderImpl
            extends RegisterActivitySubcomponent.RegisterActivitySubcomponentBuilder {
        /**
         * Seeded activity; checked for null by build() and not read anywhere else.
         */
        private RegisterActivity registerActivity;

        @SuppressWarnings("unchecked")
        @Override
        public RegisterActivitySubcomponent build() {
            // Fires only when seedInstance was never called, since seedInstance already rejects
            // null.
            if (registerActivity == null) {
                throw new IllegalStateException(RegisterActivity.class.getCanonicalName() + " must be set");
            }
            return new RegisterActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RegisterActivity registerActivity) {
            this.registerActivity = Preconditions.checkNotNull(registerActivity);
        }

    }

    /**
     * Like the login subcomponent: stateless, with empty support and framework fragment injectors
     * and a new RegisterPresenterImpl for each injected activity.
     */
    private final class RegisterActivitySubcomponentImpl implements RegisterActivitySubcomponent {
        private RegisterActivitySubcomponentImpl(RegisterActivitySubcomponentBuilderImpl registerActivitySubcomponentBuilder) {
        }

        @SuppressWarnings("unchecked")
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
            // The support fragment field gets an empty injector, the same as in the login
            // subcomponent.
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
            // DaggerLoanSuperMarketComponent.this is required: a plain fragmentInjector() call
            // would pick this class's support fragment method, whose type does not fit this field.
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerLoanSuperMarketComponent.this.fragmentInjector());
            // call RegisterActivityInjector injectPresenter
            RegisterActivityInjector.injectPresenter(instance, new RegisterPresenterImpl());
            return instance;
        }

        @Override
        public void inject(RegisterActivity activity) {
            injectRegisterActivity(activity);
        }
    }
    // DaggerSubcomponent

    private final class HomeActivitySubcomponentBuilderImpl
            extends HomeActivitySubcomponent.HomeActivitySubcomponentBuilder {
        /**
         * Seeded HomeActivity; build() only checks that it is non-null.
         */
        private HomeActivity homeActivity;

        @SuppressWarnings("unchecked")
        @Override
        public HomeActivitySubcomponent build() {
            if (homeActivity == null) {
                throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
            }
            // The new subcomponent creates its five fragment providers in its constructor, so they
            // are ready before inject runs.
            return new HomeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HomeActivity homeActivity) {
            // Null is rejected here with NullPointerException before build() can see it.
            this.homeActivity = Preconditions.checkNotNull(homeActivity);
        }

    }

    /**
     * Unlike the other activity subcomponents, this one has a non-empty support fragment map, so
     * the five fragment classes below can be injected inside HomeActivity.
     */
    private final class HomeActivitySubcomponentImpl implements HomeActivitySubcomponent {
        /**
         * These five fields are set by initialize from the constructor and read by
         * fragmentInjectorMap; they must be non-null before any fragment is injected.
         */
        private Provider<HomeLoanFragmentSubcomponent.Builder> homeLoanFragmentSubcomponentBuilder;
        private Provider<HomeRecommendFragmentSubcomponent.Builder> homeRecommendFragmentSubcomponentBuilder;
        private Provider<PersonalFragmentSubcomponent.Builder> personalFragmentSubcomponentBuilder;
        private Provider<HomeTabFragmentSubcomponent.Builder> homeTabFragmentSubcomponentBuilder;
        private Provider<LoanListFragmentSubcomponent.Builder> loanListFragmentSubcomponentBuilder;

        @SuppressWarnings("unchecked")
        private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilderImpl homeActivitySubcomponentBuilder) {
            // Runs before any other method can be called on this subcomponent, which keeps the map
            // entries non-null.
            this.initialize(homeActivitySubcomponentBuilder);
        }

        /**
         * Keys are exact fragment classes: HomeIndexFragment goes to homeTabFragmentSubcomponentBuilder
         * and PersonalFragment to personalFragmentSubcomponentBuilder. A subclass of these gets no
         * injector.
         */
        @SuppressWarnings("unchecked")
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentInjectorMap() {
            // Capacity 5 matches the five puts; the raw Provider casts let the builder providers
            // stand in for Provider<AndroidInjector.Factory<...>>, hence the unchecked
            // suppression.
            return MapBuilder
                    .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(5)
                    .put(HomeLoanFragment.class, ((Provider) homeLoanFragmentSubcomponentBuilder))
                    .put(HomeRecommendFragment.class, ((Provider) homeRecommendFragmentSubcomponentBuilder))
                    .put(PersonalFragment.class, ((Provider) personalFragmentSubcomponentBuilder))
                    .put(HomeIndexFragment.class, ((Provider) homeTabFragmentSubcomponentBuilder))
                    .put(LoanListFragment.class, ((Provider) loanListFragmentSubcomponentBuilder))
                    .build();
        }

        /**
         * Each get() returns a new builder.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final HomeActivitySubcomponentBuilderImpl builder) {
            // Anonymous providers; the builders are inner classes of this subcomponent, so the
            // fragment subcomponents built from them reach its fragmentInjector().
            this.homeLoanFragmentSubcomponentBuilder =
                    new Provider<HomeLoanFragmentSubcomponent.Builder>() {
                        @Override
                        public HomeLoanFragmentSubcomponent.Builder get() {
                            return new HomeLoanFragmentSubcomponentBuilder();
                        }
                    };
            this.homeRecommendFragmentSubcomponentBuilder =
                    new Provider<HomeRecommendFragmentSubcomponent.Builder>() {
                        @Override
                        public HomeRecommendFragmentSubcomponent.Builder get() {
                            return new HomeRecommendFragmentSubcomponentBuilder();
                        }
                    };
            this.personalFragmentSubcomponentBuilder =
                    new Provider<PersonalFragmentSubcomponent.Builder>() {
                        @Override
                        public PersonalFragmentSubcomponent.Builder get() {
                            return new PersonalFragmentSubcomponentBuilder();
                        }
                    };
            this.homeTabFragmentSubcomponentBuilder =
                    new Provider<HomeTabFragmentSubcomponent.Builder>() {
                        @Override
                        public HomeTabFragmentSubcomponent.Builder get() {
                            return new HomeTabFragmentSubcomponentBuilder();
                        }
                    };
            this.loanListFragmentSubcomponentBuilder =
                    new Provider<LoanListFragmentSubcomponent.Builder>() {
                        @Override
                        public LoanListFragmentSubcomponent.Builder get() {
                            return new LoanListFragmentSubcomponentBuilder();
                        }
                    };
        }

        /**
         * HomeActivity's support fragment field gets a dispatcher over the five-fragment map, so
         * the fragments it hosts can be injected.
         */
        private HomeActivity injectHomeActivity(HomeActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
            // Framework fragments still go through the root component's empty injector.
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerLoanSuperMarketComponent.this.fragmentInjector());
            // The presenter HomeActivity receives is a new VersionPresenterImpl, passed through
            // HomePresenterBinder.
            HomePresenterBinder.injectPresenter(instance, new VersionPresenterImpl());
            return instance;
        }

        /**
         * Builds a new map and dispatcher on each call; it serves HomeActivity and also serves
         * each of the five fragment subcomponents as their child fragment injector.
         */
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {

            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
        }

        @Override
        public void inject(HomeActivity activity) {
            injectHomeActivity(activity);
        }

        /**
         * Builder for HomeLoanFragment, returned new by homeLoanFragmentSubcomponentBuilder's
         * get(); create() seeds it and then builds.
         */
        private final class HomeLoanFragmentSubcomponentBuilder
                extends HomeLoanFragmentSubcomponent.Builder {
            private HomeLoanFragment homeLoanFragment;

            @Override
            public HomeLoanFragmentSubcomponent build() {
                // The field is only null here when seedInstance was skipped, since seedInstance
                // rejects null itself.
                if (homeLoanFragment == null) {
                    throw new IllegalStateException(HomeLoanFragment.class.getCanonicalName() + " must be set");
                }
                return new HomeLoanFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HomeLoanFragment instance) {
                // checkNotNull throws on null, leaving build()'s check for the never-seeded case.
                this.homeLoanFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless; the builder argument is ignored and the fragment is only handled inside
         * inject.
         */
        private final class HomeLoanFragmentSubcomponentImpl
                implements HomeLoanFragmentSubcomponent {

            private HomeLoanFragmentSubcomponentImpl(@SuppressWarnings("unused")
                                                     HomeLoanFragmentSubcomponentBuilder homeLoanFragmentSubcomponentBuilder) {
            }

            private HomeLoanFragment injectHomeLoanFragment(HomeLoanFragment instance) {
                // No fragmentInjector() is declared in this class, so the call resolves to
                // HomeActivitySubcomponentImpl's, and child fragments of HomeLoanFragment use the
                // same five-class map.
                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
                // HomeLoanFragmentInjector injectPresenter
                HomeLoanFragmentInjector.injectPresenter(instance, new HomeLoanPresenterImpl());
                return instance;
            }

            @Override
            public void inject(HomeLoanFragment fragment) {
                injectHomeLoanFragment(fragment);
            }

        }

        /**
         * Same shape as the HomeLoanFragment builder, keyed in the map by
         * HomeRecommendFragment.class.
         */
        private final class HomeRecommendFragmentSubcomponentBuilder
                extends HomeRecommendFragmentSubcomponent.Builder {
            private HomeRecommendFragment homeRecommendFragment;

            @Override
            public HomeRecommendFragmentSubcomponent build() {
                if (homeRecommendFragment == null) {
                    throw new IllegalStateException(HomeRecommendFragment.class.getCanonicalName() + " must be set");
                }
                return new HomeRecommendFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HomeRecommendFragment instance) {
                this.homeRecommendFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless subcomponent; each inject creates a new HomeRecommendPresenterImpl.
         */
        private final class HomeRecommendFragmentSubcomponentImpl
                implements HomeRecommendFragmentSubcomponent {

            private HomeRecommendFragmentSubcomponentImpl(@SuppressWarnings("unused")
                                                     HomeRecommendFragmentSubcomponentBuilder homeRecommendFragmentSubcomponentBuilder) {
            }

            private HomeRecommendFragment injectHomeRecommendFragment(HomeRecommendFragment instance) {
                // The child fragment injector comes from HomeActivitySubcomponentImpl, the same
                // five-class map HomeActivity uses.
                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
                // HomeRecommendFragmentInjector injectPresenter
                HomeRecommendFragmentInjector.injectPresenter(instance, new HomeRecommendPresenterImpl());
                return instance;
            }

            @Override
            public void inject(HomeRecommendFragment fragment) {
                injectHomeRecommendFragment(fragment);
            }

        }

        /**
         * Builder for PersonalFragment; build() requires seedInstance first, as with the other
         * fragment builders.
         */
        private final class PersonalFragmentSubcomponentBuilder
                extends PersonalFragmentSubcomponent.Builder {
            private PersonalFragment personalFragment;

            @Override
            public PersonalFragmentSubcomponent build() {
                if (personalFragment == null) {
                    throw new IllegalStateException(PersonalFragment.class.getCanonicalName() + " must be set");
                }
                return new PersonalFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(PersonalFragment instance) {
                this.personalFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injects only a child fragment injector; PersonalFragment gets no presenter from this
         * subcomponent.
         */
        private final class PersonalFragmentSubcomponentImpl implements PersonalFragmentSubcomponent {

            private PersonalFragmentSubcomponentImpl(@SuppressWarnings("unused") PersonalFragmentSubcomponentBuilder personalFragmentSubcomponentBuilder) {
            }

            private PersonalFragment injectPersonalFragment(PersonalFragment instance) {
                // A new dispatcher from the enclosing activity subcomponent, rebuilt on each
                // injection.
                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
                return instance;
            }

            @Override
            public void inject(PersonalFragment fragment) {
                injectPersonalFragment(fragment);
            }
        }

        /**
         * Builder for HomeIndexFragment; HomeTabFragmentSubcomponentImpl is the subcomponent it builds.
         */
        private final class HomeTabFragmentSubcomponentBuilder extends HomeTabFragmentSubcomponent.Builder {

            /**
             * Seeded HomeIndexFragment; build() checks it before creating the subcomponent.
             */
            private HomeIndexFragment homeIndexFragment;

            @Override
            public HomeTabFragmentSubcomponent build() {
                // Example: calling build() on a new builder throws IllegalStateException naming
                // HomeIndexFragment's canonical class name.
                if (homeIndexFragment == null) {
                    throw new IllegalStateException(HomeIndexFragment.class.getCanonicalName() + " must be set");
                }
                return new HomeTabFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HomeIndexFragment instance) {
                this.homeIndexFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless; the constructor ignores its builder argument.
         */
        private final class HomeTabFragmentSubcomponentImpl implements HomeTabFragmentSubcomponent {

            private HomeTabFragmentSubcomponentImpl(@SuppressWarnings("unused") HomeTabFragmentSubcomponentBuilder homeTabFragmentSubcomponentBuilder) {
            }

            /**
             * HomeIndexFragment gets a new HomeIndexPresenterImpl through
             * HomeIndexFragmentInjector.
             */
            private HomeIndexFragment injectHomeIndexFragment(HomeIndexFragment instance) {
                // Fragments nested in HomeIndexFragment are looked up in the same five-class map
                // as HomeActivity's own fragments.
                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
                // call HomeIndexFragmentInjector injectPresenter
                HomeIndexFragmentInjector.injectPresenter(instance, new HomeIndexPresenterImpl());
                return instance;
            }

            @Override
            public void inject(HomeIndexFragment fragment) {
                injectHomeIndexFragment(fragment);
            }
        }

        /**
         * Builder for LoanListFragment, which comes from package loan rather than the home
         * packages; the same seed-then-build rule applies.
         */
        private final class LoanListFragmentSubcomponentBuilder extends LoanListFragmentSubcomponent.Builder {
            private LoanListFragment loanListFragment;

            @Override
            public LoanListFragmentSubcomponent build() {
                if (loanListFragment == null) {
                    throw new IllegalStateException(LoanListFragment.class.getCanonicalName() + " must be set");
                }
                return new LoanListFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(LoanListFragment instance) {
                this.loanListFragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class LoanListFragmentSubcomponentImpl
                implements LoanListFragmentSubcomponent {

            private LoanListFragmentSubcomponentImpl(@SuppressWarnings("unused")
                                                     LoanListFragmentSubcomponentBuilder loanListFragmentSubcomponentBuilder) {
            }

            private LoanListFragment injectLoanListFragment(LoanListFragment instance) {
                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
                // A new LoanListPresenterImpl for each fragment, separate from the one
                // LoanListActivitySubcomponentImpl creates for LoanListActivity.
                LoanListFragmentInjector.injectPresenter(instance, new LoanListPresenterImpl());
                return instance;
            }

            @Override
            public void inject(LoanListFragment fragment) {
                injectLoanListFragment(fragment);
            }

        }

    }

    // DaggerSubcomponent

    private final class LoanDetailsActivitySubcomponentBuilderImpl
            extends LoanDetailsActivitySubcomponent.LoanDetailsActivitySubcomponentBuilder {
        /**
         * Seeded LoanDetailsActivity; build() checks it, and the subcomponent does not store it.
         */
        private LoanDetailsActivity loanDetailsActivity;

        @SuppressWarnings("unchecked")
        @Override
        public LoanDetailsActivitySubcomponent build() {
            if (loanDetailsActivity == null) {
                throw new IllegalStateException(LoanDetailsActivity.class.getCanonicalName() + " must be set");
            }
            return new LoanDetailsActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoanDetailsActivity loanDetailsActivity) {
            this.loanDetailsActivity = Preconditions.checkNotNull(loanDetailsActivity);
        }

    }

    /**
     * Stateless; it injects empty support and framework fragment injectors plus a new
     * LoanDetailsPresenterImpl for each activity.
     */
    private final class LoanDetailsActivitySubcomponentImpl implements LoanDetailsActivitySubcomponent {
        private LoanDetailsActivitySubcomponentImpl(LoanDetailsActivitySubcomponentBuilderImpl loanDetailsActivitySubcomponentBuilder) {
        }

        /**
         * Empty map: support fragments inside LoanDetailsActivity find no factory through this
         * injector.
         */
        @SuppressWarnings("unchecked")
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        private LoanDetailsActivity injectLoanDetailsActivity(LoanDetailsActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
            // The root component's framework fragment injector, named through the outer this
            // because the local method covers support fragments.
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerLoanSuperMarketComponent.this.fragmentInjector());
            // The presenter is created here, once for each injected activity, and handed over by
            // LoanDetailsActivityInjector.
            LoanDetailsActivityInjector.injectPresenter(instance, new LoanDetailsPresenterImpl());
            return instance;
        }

        @Override
        public void inject(LoanDetailsActivity activity) {
            injectLoanDetailsActivity(activity);
        }

    }
    // DaggerSubcomponent

    private final class LoanListActivitySubcomponentBuilderImpl
            extends LoanListActivitySubcomponent.LoanListActivitySubcomponentBuilder {
        /**
         * Seeded LoanListActivity; it is only checked for null in build().
         */
        private LoanListActivity loanListActivity;

        @SuppressWarnings("unchecked")
        @Override
        public LoanListActivitySubcomponent build() {
            // Throws when seedInstance was never called; a null argument is rejected earlier by
            // seedInstance.
            if (loanListActivity == null) {
                throw new IllegalStateException(LoanListActivity.class.getCanonicalName() + " must be set");
            }
            return new LoanListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoanListActivity loanListActivity) {
            this.loanListActivity = Preconditions.checkNotNull(loanListActivity);
        }

    }

    /**
     * Stateless; it injects empty fragment injectors and a new LoanListPresenterImpl each time
     * inject runs.
     */
    private final class LoanListActivitySubcomponentImpl implements LoanListActivitySubcomponent {
        private LoanListActivitySubcomponentImpl(LoanListActivitySubcomponentBuilderImpl loanListActivitySubcomponentBuilder) {
        }

        /**
         * Empty map: no support fragment inside LoanListActivity is injected through it,
         * LoanListFragment included, since that key only exists in HomeActivity's map.
         */
        @SuppressWarnings("unchecked")
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        private LoanListActivity injectLoanListActivity(LoanListActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerLoanSuperMarketComponent.this.fragmentInjector());
            // The same presenter class LoanListFragment uses, but a separate instance for each
            // activity.
            LoanListActivityInjector.injectPresenter(instance, new LoanListPresenterImpl());
            return instance;
        }

        @Override
        public void inject(LoanListActivity activity) {
            injectLoanListActivity(activity);
        }

    }
    // DaggerSubcomponent
}
