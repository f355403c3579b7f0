/*
 * Obtains a ViewModel scoped to a fragment, optionally built by a creator the caller supplies.
 * Without a creator, the fragment's default factory builds it; with one, a private factory calls
 * the creator. ViewModelProvider keeps instances per class in the fragment's store, so repeated
 * calls for the same class return the stored instance, and the creator runs only when none exists
 * yet.
 */
package org.pritetix.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import logging.Logger;

public class ViewModels
{


    public static <T extends ViewModel> T create(Fragment fragment,
                                                 Class<T> clazz,
                                                 ViewModelCreator<T> creator) {

        T viewModel;
        ViewModelProvider provider;

        if (creator == null) {

            Logger.debug("Creating instance of %s without instanceCreator", clazz);
            provider = new ViewModelProvider(fragment);
            viewModel = provider.get(clazz);
        } else {

            Logger.debug("Creating instance of %s with instanceCreator = %s", clazz, creator);
            provider = new ViewModelProvider(fragment, new ViewModelFactory<>(clazz, creator));
            viewModel = provider.get(clazz);
        }

        Logger.debug("Created instance of view model %s", viewModel);

        return viewModel;
    }

    /**
     * Must return a new instance; the factory calls it only when the fragment's store has no model
     * for the class yet.
     */
    public interface ViewModelCreator<T extends ViewModel>
    {


        T create();
    }

    private static class ViewModelFactory<T extends ViewModel> implements ViewModelProvider.Factory
    {


        private ViewModelCreator<T> creator;
        private Class<T> modelClass;


        public ViewModelFactory(Class<T> modelClass, ViewModelCreator<T> creator) {

            this.modelClass = modelClass;
            this.creator = creator;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

            // Accepts the stored model class or any supertype of it and returns the creator's
            // result; any other requested class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(this.modelClass)) {

                return (T)this.creator.create();
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }

    }

}
