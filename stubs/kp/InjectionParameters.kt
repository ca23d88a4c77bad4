// Stand-in name for Koin's ParametersHolder.
package kp

typealias InjectionParameters = org.koin.core.parameter.ParametersHolder
