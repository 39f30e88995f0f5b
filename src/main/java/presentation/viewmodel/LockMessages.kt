/*
 * Holds three mutable message strings, for prime, premium and error outcomes, which callers may
 * overwrite.
 */
package presentation.viewmodel

class LockMessages {
    var primeMessage = "Congratulations you are a prime member!! \nYaaay !!"
    var premiumMessage = "Congratulations you are a premium member!! \nYaaay !!"
    var errorMessage = "Something went terribly wrong !! \\nIt seems the lock was set but you were still able to access the device. \\nPlease contact support"
}
