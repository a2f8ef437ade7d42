// Stand-in for customer.io's push module settings (customer.io is not served); the project reads
// none of them.
package config

interface ModuleConfig
